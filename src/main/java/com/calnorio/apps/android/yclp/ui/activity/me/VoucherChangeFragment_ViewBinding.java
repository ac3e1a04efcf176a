/*
 * Connects the fragment's refresh layout and RecyclerView fields to views in its inflated layout,
 * and clears them again on unbind.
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

public class VoucherChangeFragment_ViewBinding implements Unbinder {
  private VoucherChangeFragment target;

  @UiThread
  public VoucherChangeFragment_ViewBinding(VoucherChangeFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source view or names a view of another
    // type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout4Voucher, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView4Voucher, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoucherChangeFragment target = this.target;
    // Unbinding twice throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
