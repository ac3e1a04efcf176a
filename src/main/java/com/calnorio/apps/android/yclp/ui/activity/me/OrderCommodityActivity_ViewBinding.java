/*
 * ButterKnife binding for OrderCommodityActivity: it looks up the back image, the refresh layout
 * and the recycler view by id and stores them in the activity's fields, and unbind clears those
 * fields.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.calnorio.apps.android.yclp.R;

public class OrderCommodityActivity_ViewBinding implements Unbinder {
  private OrderCommodityActivity target;

  public OrderCommodityActivity_ViewBinding(OrderCommodityActivity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the content layout are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public OrderCommodityActivity_ViewBinding(OrderCommodityActivity target, View source) {
    this.target = target;

    target.imgvBack = Utils.findRequiredViewAsType(source, R.id.imgvBack4OrderCommodity, "field 'imgvBack'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout4OrderCommodity, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView4OrderCommodity, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OrderCommodityActivity target = this.target;
    // The target is nulled before the fields, so a second unbind call throws here instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgvBack = null;
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
