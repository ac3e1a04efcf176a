/*
 * Connects the four text views of one voucher-change row to the fields of its row holder, and
 * disconnects them again later. The constructor must run first, with the inflated row as the
 * source, before the holder's fields are read; unbind clears them.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnorio.apps.android.yclp.R;

public class VoucherChangeAdapter$OrderChangeViewHolder_ViewBinding implements Unbinder {
  private VoucherChangeAdapter.OrderChangeViewHolder target;

  @UiThread
  public VoucherChangeAdapter$OrderChangeViewHolder_ViewBinding(
      VoucherChangeAdapter.OrderChangeViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or the view found is not a TextView, so a
    // layout mismatch shows up as soon as a row is bound.
    target.txtvTime = Utils.findRequiredViewAsType(source, R.id.txtvTime4ItemVoucherChange, "field 'txtvTime'", TextView.class);
    target.txtvName = Utils.findRequiredViewAsType(source, R.id.txtvName4ItemVoucherChange, "field 'txtvName'", TextView.class);
    target.txtvVouchers = Utils.findRequiredViewAsType(source, R.id.txtvVouchers4ItemVoucherChange, "field 'txtvVouchers'", TextView.class);
    target.txtvTitle = Utils.findRequiredViewAsType(source, R.id.txtvTitle4ItemVoucherChange, "field 'txtvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoucherChangeAdapter.OrderChangeViewHolder target = this.target;
    // A second unbind finds target already null and throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtvTime = null;
    target.txtvName = null;
    target.txtvVouchers = null;
    target.txtvTitle = null;
  }
}
