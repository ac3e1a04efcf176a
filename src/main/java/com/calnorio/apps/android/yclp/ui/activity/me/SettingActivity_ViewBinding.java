/*
 * Connects SettingActivity's annotated view fields to views found by id and can clear them again.
 * One constructor searches the activity window's decor view, and the other searches any given
 * root; both fill the same twelve fields. unbind nulls them all and may run only once, because the
 * stored target doubles as the marker for that.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.calnorio.apps.android.yclp.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Uses the whole window as the search root, so setContentView must already have run, as onCreate
   * does before ButterKnife.bind.
   */
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is missing or the view is not of the expected class, and the
   * quoted field name appears in that error.
   */
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    target.imgvBack = Utils.findRequiredViewAsType(source, R.id.imgvBack4Setting, "field 'imgvBack'", ImageView.class);
    target.imgvAvatar = Utils.findRequiredViewAsType(source, R.id.imgvAvatar4Seting, "field 'imgvAvatar'", RoundedImageView.class);
    target.txtvNickname = Utils.findRequiredViewAsType(source, R.id.txtvNickname4Seting, "field 'txtvNickname'", TextView.class);
    target.txtvAccount = Utils.findRequiredViewAsType(source, R.id.txtvAccount4Seting, "field 'txtvAccount'", TextView.class);
    target.llayoutClearCache = Utils.findRequiredViewAsType(source, R.id.llayoutClearCache4Seting, "field 'llayoutClearCache'", LinearLayout.class);
    target.llayoutAppVersion = Utils.findRequiredViewAsType(source, R.id.llayoutAppVersion4Seting, "field 'llayoutAppVersion'", LinearLayout.class);
    target.llayoutPayPassword = Utils.findRequiredViewAsType(source, R.id.llayoutPayPassword4Seting, "field 'llayoutPayPassword'", LinearLayout.class);
    target.llayoutAgreement = Utils.findRequiredViewAsType(source, R.id.llayoutAgreement4Seting, "field 'llayoutAgreement'", LinearLayout.class);
    target.llayoutAbout = Utils.findRequiredViewAsType(source, R.id.llayoutAbout4Seting, "field 'llayoutAbout'", LinearLayout.class);
    target.btnUpgrade = Utils.findRequiredViewAsType(source, R.id.btnUpgrade4Setting, "field 'btnUpgrade'", Button.class);
    target.btnLogout = Utils.findRequiredViewAsType(source, R.id.btnLogout4Setting, "field 'btnLogout'", Button.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btnDeleteAccount4Setting, "field 'btnDelete'", Button.class);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second call finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity's view fields are null, so any handler that touches them
    // afterwards hits a NullPointerException.
    target.imgvBack = null;
    target.imgvAvatar = null;
    target.txtvNickname = null;
    target.txtvAccount = null;
    target.llayoutClearCache = null;
    target.llayoutAppVersion = null;
    target.llayoutPayPassword = null;
    target.llayoutAgreement = null;
    target.llayoutAbout = null;
    target.btnUpgrade = null;
    target.btnLogout = null;
    target.btnDelete = null;
  }
}
