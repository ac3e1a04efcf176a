/*
 * Looks up five required views in the feedback layout and stores them in the activity's fields,
 * failing at once if any id is missing or holds another widget type. The one-argument constructor
 * searches the whole window through its decor view. Unbind later nulls every field so the activity
 * stops holding the views.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnorio.apps.android.yclp.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
    this.target = target;

    target.imgvBack = Utils.findRequiredViewAsType(source, R.id.imgvBack4Feedback, "field 'imgvBack'", ImageView.class);
    target.editReason = Utils.findRequiredViewAsType(source, R.id.editReason4Feedback, "field 'editReason'", EditText.class);
    target.editMobile = Utils.findRequiredViewAsType(source, R.id.editMobile4Feedback, "field 'editMobile'", EditText.class);
    target.btnTelephone = Utils.findRequiredViewAsType(source, R.id.btnTelephone4Feedback, "field 'btnTelephone'", Button.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit4Feedback, "field 'btnSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgvBack = null;
    target.editReason = null;
    target.editMobile = null;
    target.btnTelephone = null;
    target.btnSubmit = null;
  }
}
