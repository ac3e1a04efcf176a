/*
 * Binds the eight views of one coupon row into a CouponAdapter.CouponViewHolder and releases them
 * on unbind. It has only the two-argument constructor, because ButterKnife.bind(this, itemView) in
 * the holder's constructor supplies the row view as the root. A missing or mistyped ID fails when
 * the holder is created.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnorio.apps.android.yclp.R;

public class CouponAdapter$CouponViewHolder_ViewBinding implements Unbinder {
  private CouponAdapter.CouponViewHolder target;

  public CouponAdapter$CouponViewHolder_ViewBinding(CouponAdapter.CouponViewHolder target,
      View source) {
    this.target = target;

    // Lookups start from the row view, so these IDs only need to be unique within one row, not
    // across the whole list.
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
    CouponAdapter.CouponViewHolder target = this.target;
    // A second unbind on the same binding throws here, because target was nulled by the first.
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
