/*
 * Sets five fields of the category fragment to the views found by id in the given root. A lookup
 * fails if an id is missing or a view has another type. unbind clears the fields and throws if it
 * is called a second time.
 */
package com.calnorio.apps.android.yclp.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.calnorio.apps.android.yclp.R;

public class CategoryFragment_ViewBinding implements Unbinder {
  private CategoryFragment target;

  /**
   * source is the inflated root passed to ButterKnife.bind, and every lookup searches inside it.
   */
  public CategoryFragment_ViewBinding(CategoryFragment target, View source) {
    this.target = target;

    target.llayoutLocate = Utils.findRequiredViewAsType(source, R.id.llayoutLocate24Category, "field 'llayoutLocate'", LinearLayout.class);
    target.rlayoutSearch = Utils.findRequiredViewAsType(source, R.id.rlayoutSearch4Category, "field 'rlayoutSearch'", RelativeLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout4Category, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager4Categroy, "field 'viewPager'", ViewPager.class);
    target.imgvMessage = Utils.findRequiredViewAsType(source, R.id.imgvMessage24Home, "field 'imgvMessage'", ImageView.class);
  }

  @Override
  public void unbind() {
    CategoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes any later call fail the check above.
    this.target = null;

    target.llayoutLocate = null;
    target.rlayoutSearch = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.imgvMessage = null;
  }
}
