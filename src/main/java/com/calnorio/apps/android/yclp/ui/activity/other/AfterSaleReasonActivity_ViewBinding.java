/*
 * Looks up the back and close icons, the four reason rows and the confirm button by id and assigns
 * them to the activity's fields. unbind sets them back to null. The one-argument constructor
 * searches from the window's decor view, so it must run after the content view is set.
 */
package com.calnorio.apps.android.yclp.ui.activity.other;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnorio.apps.android.yclp.R;

public class AfterSaleReasonActivity_ViewBinding implements Unbinder {
  private AfterSaleReasonActivity target;

  @UiThread
  public AfterSaleReasonActivity_ViewBinding(AfterSaleReasonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AfterSaleReasonActivity_ViewBinding(AfterSaleReasonActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field.
    target.imgvBack = Utils.findRequiredViewAsType(source, R.id.imgvBack4AfterSaleReason, "field 'imgvBack'", ImageView.class);
    target.imgvClose = Utils.findRequiredViewAsType(source, R.id.imgvClose4AfterSaleReason, "field 'imgvClose'", ImageView.class);
    target.llayoutReason1 = Utils.findRequiredViewAsType(source, R.id.llayoutReason14AfterSaleReason, "field 'llayoutReason1'", LinearLayout.class);
    target.llayoutReason2 = Utils.findRequiredViewAsType(source, R.id.llayoutReason24AfterSaleReason, "field 'llayoutReason2'", LinearLayout.class);
    target.llayoutReason3 = Utils.findRequiredViewAsType(source, R.id.llayoutReason34AfterSaleReason, "field 'llayoutReason3'", LinearLayout.class);
    target.llayoutReason4 = Utils.findRequiredViewAsType(source, R.id.llayoutReason44AfterSaleReason, "field 'llayoutReason4'", LinearLayout.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btnConfirm4AfterSaleReason, "field 'btnConfirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AfterSaleReasonActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgvBack = null;
    target.imgvClose = null;
    target.llayoutReason1 = null;
    target.llayoutReason2 = null;
    target.llayoutReason3 = null;
    target.llayoutReason4 = null;
    target.btnConfirm = null;
  }
}
