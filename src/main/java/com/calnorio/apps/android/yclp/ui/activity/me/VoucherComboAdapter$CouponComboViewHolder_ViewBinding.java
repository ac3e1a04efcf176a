/*
 * Connects the name text, the info text and the selection icon of one voucher-combo row to the
 * fields of its row holder, and clears those fields again on unbind.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnorio.apps.android.yclp.R;

public class VoucherComboAdapter$CouponComboViewHolder_ViewBinding implements Unbinder {
  private VoucherComboAdapter.CouponComboViewHolder target;

  @UiThread
  public VoucherComboAdapter$CouponComboViewHolder_ViewBinding(
      VoucherComboAdapter.CouponComboViewHolder target, View source) {
    this.target = target;

    target.txtvName = Utils.findRequiredViewAsType(source, R.id.txtvName4ItemVoucherCombo, "field 'txtvName'", TextView.class);
    target.txtvInfo = Utils.findRequiredViewAsType(source, R.id.txtvInfo4ItemVoucherCombo, "field 'txtvInfo'", TextView.class);
    // The select view must be an ImageView; a missing id or a view of another type makes the
    // lookup throw.
    target.imgvSelect = Utils.findRequiredViewAsType(source, R.id.imgvSelect4ItemVoucherCombo, "field 'imgvSelect'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoucherComboAdapter.CouponComboViewHolder target = this.target;
    // A repeated unbind finds target already null and throws rather than clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtvName = null;
    target.txtvInfo = null;
    target.imgvSelect = null;
  }
}
