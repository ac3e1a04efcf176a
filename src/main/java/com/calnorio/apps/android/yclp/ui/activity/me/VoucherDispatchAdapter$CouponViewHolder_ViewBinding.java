/*
 * Wires the eight views of one coupon row into the fields of a
 * VoucherDispatchAdapter.CouponViewHolder through ButterKnife. The constructor looks each view up
 * under the row's source view. unbind releases those references so the holder no longer points at
 * the views.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnorio.apps.android.yclp.R;

public class VoucherDispatchAdapter$CouponViewHolder_ViewBinding implements Unbinder {
  private VoucherDispatchAdapter.CouponViewHolder target;

  public VoucherDispatchAdapter$CouponViewHolder_ViewBinding(VoucherDispatchAdapter.CouponViewHolder target,
      View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if the id is missing under source or the view is not of
    // the given class; the quoted field name only goes into that error message.
    target.txtvVoucherValue = Utils.findRequiredViewAsType(source, R.id.txtvValue4ItemCoupon, "field 'txtvVoucherValue'", TextView.class);
    target.txtvScope = Utils.findRequiredViewAsType(source, R.id.txtvScope4ItemCoupon, "field 'txtvScope'", TextView.class);
    target.txtvType = Utils.findRequiredViewAsType(source, R.id.txtvType4ItemCoupon, "field 'txtvType'", TextView.class);
    target.txtvName = Utils.findRequiredViewAsType(source, R.id.txtvName4ItemCoupon, "field 'txtvName'", TextView.class);
    target.txtvProduct = Utils.findRequiredViewAsType(source, R.id.txtvProduct4ItemCoupon, "field 'txtvProduct'", TextView.class);
    target.txtvTime = Utils.findRequiredViewAsType(source, R.id.txtvTime4ItemCoupon, "field 'txtvTime'", TextView.class);
    target.btnFetch = Utils.findRequiredViewAsType(source, R.id.btnFetch4ItemCoupon, "field 'btnFetch'", Button.class);
    target.imgvStatus = Utils.findRequiredViewAsType(source, R.id.imgvStatus4ItemCoupon, "field 'imgvStatus'", ImageView.class);
  }

  @Override
  public void unbind() {
    VoucherDispatchAdapter.CouponViewHolder target = this.target;
    // A second unbind call fails here instead of silently doing nothing, because the first call
    // already set target to null.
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
