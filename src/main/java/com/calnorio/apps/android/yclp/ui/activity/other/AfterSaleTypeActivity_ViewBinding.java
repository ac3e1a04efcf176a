/*
 * Assigns the activity's back and close icons, refund and exchange rows and confirm button from
 * the view tree, and unbind sets them to null. The one-argument constructor searches from the
 * window's decor view.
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

public class AfterSaleTypeActivity_ViewBinding implements Unbinder {
  private AfterSaleTypeActivity target;

  @UiThread
  public AfterSaleTypeActivity_ViewBinding(AfterSaleTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AfterSaleTypeActivity_ViewBinding(AfterSaleTypeActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view has the wrong type, naming the field.
    target.imgvBack = Utils.findRequiredViewAsType(source, R.id.imgvBack4AfterSaleType, "field 'imgvBack'", ImageView.class);
    target.imgvClose = Utils.findRequiredViewAsType(source, R.id.imgvClose4AfterSaleType, "field 'imgvClose'", ImageView.class);
    target.llayoutRefund = Utils.findRequiredViewAsType(source, R.id.llayoutRefund4AfterSaleType, "field 'llayoutRefund'", LinearLayout.class);
    target.llayoutExchange = Utils.findRequiredViewAsType(source, R.id.llayoutExchange4AfterSaleType, "field 'llayoutExchange'", LinearLayout.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btnConfirm4AfterSaleType, "field 'btnConfirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AfterSaleTypeActivity target = this.target;
    // A repeated unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgvBack = null;
    target.imgvClose = null;
    target.llayoutRefund = null;
    target.llayoutExchange = null;
    target.btnConfirm = null;
  }
}
