/*
 * Binds the single coupon text view of a CouponViewHolder by id when constructed and releases it
 * in unbind, which throws if it is called a second time.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnorio.apps.android.yclp.R;

public class OrderConfirmAdapter$CouponViewHolder_ViewBinding implements Unbinder {
  private OrderConfirmAdapter.CouponViewHolder target;

  public OrderConfirmAdapter$CouponViewHolder_ViewBinding(OrderConfirmAdapter.CouponViewHolder target,
      View source) {
    this.target = target;

    target.txtvCoupon = Utils.findRequiredViewAsType(source, R.id.txtvCoupon4ItemOrderConfirm, "field 'txtvCoupon'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderConfirmAdapter.CouponViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the check above.
    this.target = null;

    target.txtvCoupon = null;
  }
}
