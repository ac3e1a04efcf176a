/*
 * Copies eight views of an order-detail screen into fields of OrderDetailActivity, and clears
 * those fields again. Each lookup uses findRequiredViewAsType, which throws if an id is absent or
 * the view has the wrong class. A missing view therefore fails at bind time rather than later at
 * first use. unbind can run once per binding; a second call throws because target has already been
 * set to null.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.widget.LoadMoreRecyclerView;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  private OrderDetailActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs.
   */
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lets the caller give any root view that contains the four buttons, the back and cart images,
   * the refresh layout and the list.
   */
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
    this.target = target;

    target.imgvBack = Utils.findRequiredViewAsType(source, R.id.imgvBack4OrderDetail, "field 'imgvBack'", ImageView.class);
    target.imgvCart = Utils.findRequiredViewAsType(source, R.id.imgvCart4OrderDetail, "field 'imgvCart'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout4OrderDetail, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView4OrderDetail, "field 'recyclerView'", LoadMoreRecyclerView.class);
    target.btnAction1 = Utils.findRequiredViewAsType(source, R.id.btnAction14OrderDetail, "field 'btnAction1'", Button.class);
    target.btnAction2 = Utils.findRequiredViewAsType(source, R.id.btnAction24OrderDetail, "field 'btnAction2'", Button.class);
    target.btnAction3 = Utils.findRequiredViewAsType(source, R.id.btnAction34OrderDetail, "field 'btnAction3'", Button.class);
    target.btnAction4 = Utils.findRequiredViewAsType(source, R.id.btnAction44OrderDetail, "field 'btnAction4'", Button.class);
  }

  @Override
  public void unbind() {
    OrderDetailActivity target = this.target;
    // Nulling target first makes a repeated unbind throw instead of quietly clearing the same
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgvBack = null;
    target.imgvCart = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.btnAction1 = null;
    target.btnAction2 = null;
    target.btnAction3 = null;
    target.btnAction4 = null;
  }
}
