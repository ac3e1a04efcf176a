/*
 * Connects the three view fields of OrderCouponActivity to views in its layout, and clears them
 * again. The one-argument constructor searches the activity window's decor view, while the
 * two-argument constructor requires each id to exist in the given source with the expected type.
 * unbind nulls the fields and may succeed only once per binding.
 */
package com.calnorio.apps.android.yclp.ui.activity.other;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.calnorio.apps.android.yclp.R;

public class OrderCouponActivity_ViewBinding implements Unbinder {
  private OrderCouponActivity target;

  @UiThread
  public OrderCouponActivity_ViewBinding(OrderCouponActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderCouponActivity_ViewBinding(OrderCouponActivity target, View source) {
    // The target is kept so that unbind can clear this same activity's fields.
    this.target = target;

    target.imgvBack = Utils.findRequiredViewAsType(source, R.id.imgvBack4OrderCoupon, "field 'imgvBack'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout4OrderCoupon, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView4OrderCoupon, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderCouponActivity target = this.target;
    // Repeating unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgvBack = null;
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
