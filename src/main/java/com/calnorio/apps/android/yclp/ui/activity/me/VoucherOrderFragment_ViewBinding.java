/*
 * Finds the fragment's refresh layout and recycler view inside the given root view and stores them
 * in the fragment's fields. unbind later sets those fields back to null.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.calnorio.apps.android.yclp.R;

public class VoucherOrderFragment_ViewBinding implements Unbinder {
  private VoucherOrderFragment target;

  @UiThread
  public VoucherOrderFragment_ViewBinding(VoucherOrderFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout4VoucherOrder, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView4VoucherOrder, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoucherOrderFragment target = this.target;
    // The first unbind sets target to null, so a second call lands here and throws. Each binding
    // can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
