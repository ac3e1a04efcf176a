/*
 * Connects the four view fields of SubCategoryFragment to views in the inflated layout by id when
 * the fragment binds, and sets those fields back to null on unbind.
 */
package com.calnorio.apps.android.yclp.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.widget.LoadMoreRecyclerView;

public class SubCategoryFragment_ViewBinding implements Unbinder {
  private SubCategoryFragment target;

  @UiThread
  public SubCategoryFragment_ViewBinding(SubCategoryFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has a
    // different type; the quoted field name appears in that error.
    target.leftRefreshLayout = Utils.findRequiredViewAsType(source, R.id.leftRefreshLayout4CategoryItem, "field 'leftRefreshLayout'", SwipeRefreshLayout.class);
    target.subCategoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.leftRecyclerView4CategoryItem, "field 'subCategoryRecyclerView'", LoadMoreRecyclerView.class);
    target.rightRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rightRefreshLayout4CategoryItem, "field 'rightRefreshLayout'", TwinklingRefreshLayout.class);
    target.rightRecyclerView = Utils.findRequiredViewAsType(source, R.id.rightRecyclerView4CategoryItem, "field 'rightRecyclerView'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    SubCategoryFragment target = this.target;
    // A second unbind throws, and the target is set to null first, so this binding no longer
    // refers to the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftRefreshLayout = null;
    target.subCategoryRecyclerView = null;
    target.rightRefreshLayout = null;
    target.rightRecyclerView = null;
  }
}
