/*
 * Binds the single pay button of a PayViewHolder and nulls it on unbind. Unbinding twice throws,
 * because the first call clears the target.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnorio.apps.android.yclp.R;

public class VoucherAdapter$PayViewHolder_ViewBinding implements Unbinder {
  private VoucherAdapter.PayViewHolder target;

  public VoucherAdapter$PayViewHolder_ViewBinding(VoucherAdapter.PayViewHolder target,
      View source) {
    this.target = target;

    // Fails when the holder is created if the row lacks this id or the view is not a Button.
    target.btnPay = Utils.findRequiredViewAsType(source, R.id.btnPay4ItemVoucher, "field 'btnPay'", Button.class);
  }

  @Override
  public void unbind() {
    VoucherAdapter.PayViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnPay = null;
  }
}
