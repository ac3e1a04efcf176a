/*
 * ButterKnife binding for OrderCouponAdapter's row holder. It locates eight views in an inflated
 * item_coupon row: the value, scope, type, name, product and time texts, the fetch button and the
 * status image. It stores them in the holder's fields, and unbind resets them to null.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnorio.apps.android.yclp.R;

public class OrderCouponAdapter$CouponViewHolder_ViewBinding implements Unbinder {
  private OrderCouponAdapter.CouponViewHolder target;

  public OrderCouponAdapter$CouponViewHolder_ViewBinding(OrderCouponAdapter.CouponViewHolder target,
      View source) {
    // The holder is kept only so unbind can reach its fields later. It is released when unbinding.
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or its view is not the requested
    // class, so layout and holder must stay in step.
    target.txtvVoucherValue = Utils.findRequiredViewAsType(source, R.id.txtvValue4ItemCoupon, "field 'txtvVoucherValue'", TextView.class);
    target.txtvScope = Utils.findRequiredViewAsType(source, R.id.txtvScope4ItemCoupon, "field 'txtvScope'", TextView.class);
    target.txtvType = Utils.findRequiredViewAsType(source, R.id.txtvType4ItemCoupon, "field 'txtvType'", TextView.class);
    target.txtvName = Utils.findRequiredViewAsType(source, R.id.txtvName4ItemCoupon, "field 'txtvName'", TextView.class);
    target.txtvProduct = Utils.findRequiredViewAsType(source, R.id.txtvProduct4ItemCoupon, "field 'txtvProduct'", TextView.class);
    target.txtvTime = Utils.findRequiredViewAsType(source, R.id.txtvTime4ItemCoupon, "field 'txtvTime'", TextView.class);
    target.btnFetch = Utils.findRequiredViewAsType(source, R.id.btnFetch4ItemCoupon, "field 'btnFetch'", Button.class);
    // imgvStatus is looked up as an ImageView, so the layout element with this id must be one.
    target.imgvStatus = Utils.findRequiredViewAsType(source, R.id.imgvStatus4ItemCoupon, "field 'imgvStatus'", ImageView.class);
  }

  @Override
  public void unbind() {
    OrderCouponAdapter.CouponViewHolder target = this.target;
    // A null target means unbind already ran, and a repeat call is rejected with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtvVoucherValue = null;
    target.txtvScope = null;
    target.txtvType = null;
    target.txtvName = null;
    target.txtvProduct = null;
    target.txtvTime = null;
    target.btnFetch = null;
    target.imgvStatus = null;
  }
}
