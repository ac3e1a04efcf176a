/*
 * Binds twelve views of an AfterSaleApplyActivity to its fields by resource id and sets them back
 * to null on unbind. The one-argument constructor searches the window's decor view, and the
 * two-argument constructor searches any given root. Each lookup requires the view to exist and
 * have the stated type, so a missing id or a changed view class fails when binding. unbind may run
 * once only: it drops its own reference first, then clears every field it set.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnorio.apps.android.yclp.R;

public class AfterSaleApplyActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private AfterSaleApplyActivity target;

  @UiThread
  public AfterSaleApplyActivity_ViewBinding(AfterSaleApplyActivity target) {
    // Passes the decor view so the lookups cover the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AfterSaleApplyActivity_ViewBinding(AfterSaleApplyActivity target, View source) {
    // The field names passed to each lookup only label the error message when that view cannot be
    // bound.
    this.target = target;

    target.imgvBack = Utils.findRequiredViewAsType(source, R.id.imgvBack4AfterSaleApply, "field 'imgvBack'", ImageView.class);
    target.llayoutCommodities = Utils.findRequiredViewAsType(source, R.id.llayoutCommodities4AfterSaleApply, "field 'llayoutCommodities'", LinearLayout.class);
    target.txtvOrderSum = Utils.findRequiredViewAsType(source, R.id.txtvOrderSum4AfterSaleApply, "field 'txtvOrderSum'", TextView.class);
    target.txtvOrderMoney = Utils.findRequiredViewAsType(source, R.id.txtvOrderMoney4AfterSaleApply, "field 'txtvOrderMoney'", TextView.class);
    target.txtvOrderFreight = Utils.findRequiredViewAsType(source, R.id.txtvOrderFreight4AfterSaleApply, "field 'txtvOrderFreight'", TextView.class);
    target.editReason = Utils.findRequiredViewAsType(source, R.id.editReason4AfterSaleApply, "field 'editReason'", EditText.class);
    target.editType = Utils.findRequiredViewAsType(source, R.id.editType4AfterSaleApply, "field 'editType'", EditText.class);
    target.editRemarks = Utils.findRequiredViewAsType(source, R.id.editRemarks4AfterSaleApply, "field 'editRemarks'", EditText.class);
    target.imgvPicture1 = Utils.findRequiredViewAsType(source, R.id.imgvPicture14AfterSaleApply, "field 'imgvPicture1'", ImageView.class);
    target.imgvPicture2 = Utils.findRequiredViewAsType(source, R.id.imgvPicture24AfterSaleApply, "field 'imgvPicture2'", ImageView.class);
    target.imgvPicture3 = Utils.findRequiredViewAsType(source, R.id.imgvPicture34AfterSaleApply, "field 'imgvPicture3'", ImageView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit4AfterSaleApply, "field 'btnSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AfterSaleApplyActivity target = this.target;
    // Calling unbind twice throws IllegalStateException instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields keeps the activity from holding its views after unbind. Any code that
    // uses these fields afterwards gets null.
    target.imgvBack = null;
    target.llayoutCommodities = null;
    target.txtvOrderSum = null;
    target.txtvOrderMoney = null;
    target.txtvOrderFreight = null;
    target.editReason = null;
    target.editType = null;
    target.editRemarks = null;
    target.imgvPicture1 = null;
    target.imgvPicture2 = null;
    target.imgvPicture3 = null;
    target.btnSubmit = null;
  }
}
