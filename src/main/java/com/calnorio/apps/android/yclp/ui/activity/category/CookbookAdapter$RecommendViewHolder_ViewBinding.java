/*
 * Binds the single grid of a recommendation row holder by ID and releases it on unbind; the holder
 * reference is dropped before the field is nulled, so a repeated unbind throws.
 */
package com.calnorio.apps.android.yclp.ui.activity.category;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.widget.WrapGridView;

public class CookbookAdapter$RecommendViewHolder_ViewBinding implements Unbinder {
  private CookbookAdapter.RecommendViewHolder target;

  public CookbookAdapter$RecommendViewHolder_ViewBinding(CookbookAdapter.RecommendViewHolder target,
      View source) {
    this.target = target;

    // The view must be a WrapGridView in the layout, or the typed lookup fails.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView4ItemCookbook, "field 'gridView'", WrapGridView.class);
  }

  @Override
  public void unbind() {
    CookbookAdapter.RecommendViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
  }
}
