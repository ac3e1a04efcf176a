/*
 * Binds and releases the view fields of PayPasswordActivity. The one-argument constructor uses the
 * window's decor view as the root. The two-argument one finds each id under source, checks its
 * type and assigns the field; a missing or wrong view fails with the quoted field name.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnorio.apps.android.yclp.R;

public class PayPasswordActivity_ViewBinding implements Unbinder {
  private PayPasswordActivity target;

  public PayPasswordActivity_ViewBinding(PayPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PayPasswordActivity_ViewBinding(PayPasswordActivity target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgvBack4PayPassword, "field 'imgBack'", ImageView.class);
    target.txtvTitle = Utils.findRequiredViewAsType(source, R.id.txtvTitle4PayPassword, "field 'txtvTitle'", TextView.class);
    target.editMobile = Utils.findRequiredViewAsType(source, R.id.editMobile4PayPassword, "field 'editMobile'", EditText.class);
    target.editVerifyCode = Utils.findRequiredViewAsType(source, R.id.editCode4PayPassword, "field 'editVerifyCode'", EditText.class);
    target.btnCode = Utils.findRequiredViewAsType(source, R.id.btnCode4PayPassword, "field 'btnCode'", Button.class);
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.editPassword4PayPassword, "field 'editPassword'", EditText.class);
    target.editRetryPassword = Utils.findRequiredViewAsType(source, R.id.editRetryPassword4PayPassword, "field 'editRetryPassword'", EditText.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btnConfirm4PayPassword, "field 'btnConfirm'", Button.class);
  }

  @Override
  public void unbind() {
    PayPasswordActivity target = this.target;
    // Clearing target first marks the bindings as released, so any later call to unbind throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every view field is set to null so the activity holds no view references after unbinding.
    target.imgBack = null;
    target.txtvTitle = null;
    target.editMobile = null;
    target.editVerifyCode = null;
    target.btnCode = null;
    target.editPassword = null;
    target.editRetryPassword = null;
    target.btnConfirm = null;
  }
}
