/*
 * Looks up the back image, tab strip and view pager of a VoucherHomeActivity and stores them in
 * its fields; unbind sets those fields back to null, and a second unbind throws
 * IllegalStateException.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.calnorio.apps.android.yclp.R;

public class VoucherHomeActivity_ViewBinding implements Unbinder {
  private VoucherHomeActivity target;

  public VoucherHomeActivity_ViewBinding(VoucherHomeActivity target) {
    // The one-argument form searches the activity's window decor view, so the activity's layout
    // must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public VoucherHomeActivity_ViewBinding(VoucherHomeActivity target, View source) {
    this.target = target;

    target.imgvBack = Utils.findRequiredViewAsType(source, R.id.imgvBack4VoucherHome, "field 'imgvBack'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout4VoucherHome, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager4VoucherHome, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    VoucherHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgvBack = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
