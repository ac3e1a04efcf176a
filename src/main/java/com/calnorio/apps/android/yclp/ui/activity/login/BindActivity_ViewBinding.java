/*
 * ButterKnife's view binder for BindActivity: the constructor looks up the four views by id in the
 * source view and assigns them to the activity's fields, and unbind nulls them again. The
 * one-argument constructor uses the window's decor view as the source, so the content view must
 * already be set.
 */
package com.calnorio.apps.android.yclp.ui.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnorio.apps.android.yclp.R;

public class BindActivity_ViewBinding implements Unbinder {
  private BindActivity target;

  public BindActivity_ViewBinding(BindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindActivity_ViewBinding(BindActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or has another type; the quoted field name
    // is used in that failure's message.
    target.editMobile = Utils.findRequiredViewAsType(source, R.id.editMobile4Bind, "field 'editMobile'", EditText.class);
    target.editCode = Utils.findRequiredViewAsType(source, R.id.editCode4Bind, "field 'editCode'", EditText.class);
    target.btnCode = Utils.findRequiredViewAsType(source, R.id.btnCode4Bind, "field 'btnCode'", Button.class);
    target.btnBind = Utils.findRequiredViewAsType(source, R.id.btnBind4Bind, "field 'btnBind'", Button.class);
  }

  @Override
  public void unbind() {
    BindActivity target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editMobile = null;
    target.editCode = null;
    target.btnCode = null;
    target.btnBind = null;
  }
}
