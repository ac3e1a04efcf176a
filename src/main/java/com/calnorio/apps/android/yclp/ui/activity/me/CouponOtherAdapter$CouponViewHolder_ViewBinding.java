/*
 * Fills the eight view fields of a CouponOtherAdapter.CouponViewHolder from its item view and sets
 * them back to null on unbind. Each field is found by its id and cast to the declared widget
 * class.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnorio.apps.android.yclp.R;

public class CouponOtherAdapter$CouponViewHolder_ViewBinding implements Unbinder {
  private CouponOtherAdapter.CouponViewHolder target;

  /**
   * Each lookup throws if the id is absent from the item view or the view is not of the expected
   * class, so the item layout and these ids must change together. The quoted string names the
   * field in that error message.
   */
  @UiThread
  public CouponOtherAdapter$CouponViewHolder_ViewBinding(
      CouponOtherAdapter.CouponViewHolder target, View source) {
    this.target = target;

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
    CouponOtherAdapter.CouponViewHolder target = this.target;
    // The target reference is cleared before the fields, so unbind can run only once; a second
    // call finds null and throws IllegalStateException.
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
