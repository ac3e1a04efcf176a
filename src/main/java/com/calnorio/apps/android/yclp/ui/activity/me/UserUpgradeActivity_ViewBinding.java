/*
 * Looks up the eleven views of UserUpgradeActivity by id and assigns them to its fields, then
 * clears them again in unbind. Utils.findRequiredViewAsType throws when a view is missing or has
 * the wrong type, so a layout change surfaces at bind time.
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

public class UserUpgradeActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; once it is null the binding counts as cleared.
   */
  private UserUpgradeActivity target;

  /**
   * Uses the window's decor view as the search root, so the content view has to be set first, as
   * onCreate does before ButterKnife.bind.
   */
  public UserUpgradeActivity_ViewBinding(UserUpgradeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserUpgradeActivity_ViewBinding(UserUpgradeActivity target, View source) {
    this.target = target;

    // Each lookup passes the field name in its description so that a failure names the field.
    target.imgvBack = Utils.findRequiredViewAsType(source, R.id.imgvBack4UserUpgrade, "field 'imgvBack'", ImageView.class);
    target.txtvSave = Utils.findRequiredViewAsType(source, R.id.txtvSave4UserUpgrade, "field 'txtvSave'", TextView.class);
    target.editName = Utils.findRequiredViewAsType(source, R.id.editName4UserUpgrade, "field 'editName'", EditText.class);
    target.editContacts = Utils.findRequiredViewAsType(source, R.id.editContacts4UserUpgrade, "field 'editContacts'", EditText.class);
    target.editMobile = Utils.findRequiredViewAsType(source, R.id.editMobile4UserUpgrade, "field 'editMobile'", EditText.class);
    target.editAddress = Utils.findRequiredViewAsType(source, R.id.editAddress4UserUpgrade, "field 'editAddress'", EditText.class);
    target.editDetailAddress = Utils.findRequiredViewAsType(source, R.id.editDetailAddress4UserUpgrade, "field 'editDetailAddress'", EditText.class);
    target.editTaxNo = Utils.findRequiredViewAsType(source, R.id.editTaxNo4UserUpgrade, "field 'editTaxNo'", EditText.class);
    target.imgvLicense = Utils.findRequiredViewAsType(source, R.id.imgvLicense4UserUpgrade, "field 'imgvLicense'", ImageView.class);
    target.imgvStoreFront = Utils.findRequiredViewAsType(source, R.id.imgvStoreFront4UserUpgrade, "field 'imgvStoreFront'", ImageView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit4UserUpgrade, "field 'btnSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    UserUpgradeActivity target = this.target;
    // A second unbind throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the activity's references to its views.
    target.imgvBack = null;
    target.txtvSave = null;
    target.editName = null;
    target.editContacts = null;
    target.editMobile = null;
    target.editAddress = null;
    target.editDetailAddress = null;
    target.editTaxNo = null;
    target.imgvLicense = null;
    target.imgvStoreFront = null;
    target.btnSubmit = null;
  }
}
