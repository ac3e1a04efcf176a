/*
 * Wires the activity's view fields to their layout IDs when ButterKnife.bind is called, and clears
 * them again on unbind. Each lookup is required, so a missing view or a view of the wrong type
 * fails at bind time rather than later.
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

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // With no source view given, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
    this.target = target;

    // Each lookup casts to the field's declared type, and the quoted field name goes into the
    // error message if the view is absent.
    target.imgvBack = Utils.findRequiredViewAsType(source, R.id.imgvBack4UserInfo, "field 'imgvBack'", ImageView.class);
    target.txtvSave = Utils.findRequiredViewAsType(source, R.id.txtvSave4UserInfo, "field 'txtvSave'", TextView.class);
    target.imgvAvatar = Utils.findRequiredViewAsType(source, R.id.imgvAvatar4UserInfo, "field 'imgvAvatar'", ImageView.class);
    target.editNickname = Utils.findRequiredViewAsType(source, R.id.editNickname4UserInfo, "field 'editNickname'", EditText.class);
    target.editAccount = Utils.findRequiredViewAsType(source, R.id.editAccount4UserInfo, "field 'editAccount'", EditText.class);
    target.btnMale = Utils.findRequiredViewAsType(source, R.id.btnMale4UserInfo, "field 'btnMale'", Button.class);
    target.btnFemale = Utils.findRequiredViewAsType(source, R.id.btnFemale4UserInfo, "field 'btnFemale'", Button.class);
    target.editAddress = Utils.findRequiredViewAsType(source, R.id.editAddress4UserInfo, "field 'editAddress'", EditText.class);
    target.editBirthday = Utils.findRequiredViewAsType(source, R.id.editBirthday4UserInfo, "field 'editBirthday'", EditText.class);
    target.editSignature = Utils.findRequiredViewAsType(source, R.id.editSignature4UserInfo, "field 'editSignature'", EditText.class);
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // The target is cleared first, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgvBack = null;
    target.txtvSave = null;
    target.imgvAvatar = null;
    target.editNickname = null;
    target.editAccount = null;
    target.btnMale = null;
    target.btnFemale = null;
    target.editAddress = null;
    target.editBirthday = null;
    target.editSignature = null;
  }
}
