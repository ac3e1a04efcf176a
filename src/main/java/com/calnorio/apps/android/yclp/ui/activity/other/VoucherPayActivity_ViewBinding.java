/*
 * Looks up the four views VoucherPayActivity uses by their layout ids, assigns them to its fields,
 * and clears them again in unbind. The one-argument constructor searches the activity window's
 * decor view. Each lookup requires a view with that id and type to exist.
 */
package com.calnorio.apps.android.yclp.ui.activity.other;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.maning.pswedittextlibrary.MNPasswordEditText;
import com.calnorio.apps.android.yclp.R;

public class VoucherPayActivity_ViewBinding implements Unbinder {
  private VoucherPayActivity target;

  public VoucherPayActivity_ViewBinding(VoucherPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VoucherPayActivity_ViewBinding(VoucherPayActivity target, View source) {
    this.target = target;

    target.imgvClose = Utils.findRequiredViewAsType(source, R.id.imgvClose4VoucherPay, "field 'imgvClose'", ImageView.class);
    target.txtvMoney = Utils.findRequiredViewAsType(source, R.id.txtvMoney4VoucherPay, "field 'txtvMoney'", TextView.class);
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.editPassword4VoucherPay, "field 'editPassword'", MNPasswordEditText.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btnConfirm4VoucherPay, "field 'btnConfirm'", Button.class);
  }

  @Override
  public void unbind() {
    VoucherPayActivity target = this.target;
    // A second unbind call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgvClose = null;
    target.txtvMoney = null;
    target.editPassword = null;
    target.btnConfirm = null;
  }
}
