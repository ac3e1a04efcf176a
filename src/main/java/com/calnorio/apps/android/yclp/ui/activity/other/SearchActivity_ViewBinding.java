/*
 * Looks up the seven views SearchActivity declares with @BindView and assigns them to its fields,
 * then clears those fields again on unbind. The one-argument constructor binds against the
 * activity's window decor view, which only holds the layout after setContentView. Each lookup must
 * find a view of the stated type for binding to succeed.
 */
package com.calnorio.apps.android.yclp.ui.activity.other;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.calnorio.apps.android.yclp.R;

/**
 * 软件页面 - 搜索
 */
public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's layout must already be set.
   */
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // The quoted field name is only used to describe the field in the error when the id is missing
    // or has the wrong view type.
    target.imgvBack = Utils.findRequiredViewAsType(source, R.id.imgvBack4Search, "field 'imgvBack'", ImageView.class);
    target.txtvCancel = Utils.findRequiredViewAsType(source, R.id.txtvCancel4Search, "field 'txtvCancel'", TextView.class);
    target.editKeyword = Utils.findRequiredViewAsType(source, R.id.editKeyword4Search, "field 'editKeyword'", EditText.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btnSearch4Search, "field 'btnSearch'", Button.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout4Search, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView4Search, "field 'recyclerView'", RecyclerView.class);
    target.empty_data = Utils.findRequiredViewAsType(source, R.id.empty_data, "field 'empty_data'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind fails because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity's views be released while this binding object is still
    // referenced.
    target.imgvBack = null;
    target.txtvCancel = null;
    target.editKeyword = null;
    target.btnSearch = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.empty_data = null;
  }
}
