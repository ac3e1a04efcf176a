/*
 * Connects the four view fields of NewerCouponActivity to views in its layout, and clears them
 * again. The one-argument constructor searches the activity window's decor view. The two-argument
 * constructor looks each id up in the given source and requires it to exist with the expected
 * type. unbind nulls the fields and may succeed only once per binding.
 */
package com.calnorio.apps.android.yclp.ui.activity.other;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnorio.apps.android.yclp.R;

public class NewerCouponActivity_ViewBinding implements Unbinder {
  private NewerCouponActivity target;

  @UiThread
  public NewerCouponActivity_ViewBinding(NewerCouponActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewerCouponActivity_ViewBinding(NewerCouponActivity target, View source) {
    // The target is kept so that unbind can later clear this same activity's fields.
    this.target = target;

    target.btnFetch = Utils.findRequiredViewAsType(source, R.id.btnFetch4NewerCoupon, "field 'btnFetch'", Button.class);
    target.btnClose = Utils.findRequiredViewAsType(source, R.id.btnClose4NewerCoupon, "field 'btnClose'", Button.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout4NewerCoupon, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView4NewerCoupon, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewerCouponActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnFetch = null;
    target.btnClose = null;
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
