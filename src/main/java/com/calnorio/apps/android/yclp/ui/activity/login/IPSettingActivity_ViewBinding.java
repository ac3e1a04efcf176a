/*
 * ButterKnife's view binder for IPSettingActivity: the constructor fetches the back image, the
 * address field and the two buttons from the source view by id and assigns them to the activity's
 * fields, and unbind nulls them. The one-argument constructor takes the window's decor view as the
 * source, so the layout must already be set.
 */
package com.calnorio.apps.android.yclp.ui.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnorio.apps.android.yclp.R;

public class IPSettingActivity_ViewBinding implements Unbinder {
  private IPSettingActivity target;

  public IPSettingActivity_ViewBinding(IPSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IPSettingActivity_ViewBinding(IPSettingActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or has another type, naming the quoted field in its
    // message.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgvBack4IPSetting, "field 'imgBack'", ImageView.class);
    target.editIPAddress = Utils.findRequiredViewAsType(source, R.id.editIPAddress4IPSetting, "field 'editIPAddress'", EditText.class);
    target.btnDefault = Utils.findRequiredViewAsType(source, R.id.btnDefault4IPSetting, "field 'btnDefault'", Button.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btnConfirm4IPSetting, "field 'btnConfirm'", Button.class);
  }

  @Override
  public void unbind() {
    IPSettingActivity target = this.target;
    // Calling unbind twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.editIPAddress = null;
    target.btnDefault = null;
    target.btnConfirm = null;
  }
}
