/*
 * Fills the activity's @BindView fields by looking each view up by id under a root view and
 * casting it to the field's type, and clears them again on unbind.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnorio.apps.android.yclp.R;

public class AfterSaleApplyMeActivity_ViewBinding implements Unbinder {
  private AfterSaleApplyMeActivity target;

  public AfterSaleApplyMeActivity_ViewBinding(AfterSaleApplyMeActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public AfterSaleApplyMeActivity_ViewBinding(AfterSaleApplyMeActivity target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of another type fails here, with the
    // quoted field name in the message.
    target.imgvBack = Utils.findRequiredViewAsType(source, R.id.imgvBack4AfterSaleApply, "field 'imgvBack'", ImageView.class);
    target.editReason = Utils.findRequiredViewAsType(source, R.id.editReason4AfterSaleApply, "field 'editReason'", EditText.class);
    target.editType = Utils.findRequiredViewAsType(source, R.id.editType4AfterSaleApply, "field 'editType'", EditText.class);
    target.editRemarks = Utils.findRequiredViewAsType(source, R.id.editRemarks4AfterSaleApply, "field 'editRemarks'", EditText.class);
    target.imgvPicture1 = Utils.findRequiredViewAsType(source, R.id.imgvPicture14AfterSaleApply, "field 'imgvPicture1'", ImageView.class);
    target.imgvPicture2 = Utils.findRequiredViewAsType(source, R.id.imgvPicture24AfterSaleApply, "field 'imgvPicture2'", ImageView.class);
    target.imgvPicture3 = Utils.findRequiredViewAsType(source, R.id.imgvPicture34AfterSaleApply, "field 'imgvPicture3'", ImageView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit4AfterSaleApply, "field 'btnSubmit'", Button.class);
    target.shouhouOrder = Utils.findRequiredViewAsType(source, R.id.shouhouOrder, "field 'shouhouOrder'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AfterSaleApplyMeActivity target = this.target;
    // A second unbind throws, since target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.imgvBack = null;
    target.editReason = null;
    target.editType = null;
    target.editRemarks = null;
    target.imgvPicture1 = null;
    target.imgvPicture2 = null;
    target.imgvPicture3 = null;
    target.btnSubmit = null;
    target.shouhouOrder = null;
  }
}
