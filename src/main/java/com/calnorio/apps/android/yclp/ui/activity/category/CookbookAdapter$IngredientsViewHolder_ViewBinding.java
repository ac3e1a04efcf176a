/*
 * Fills the two grid fields of an ingredients row holder with views found by ID under the row
 * root, and clears them again on unbind. Because target is cleared first, a second unbind throws
 * instead of repeating.
 */
package com.calnorio.apps.android.yclp.ui.activity.category;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.widget.WrapGridView;

public class CookbookAdapter$IngredientsViewHolder_ViewBinding implements Unbinder {
  private CookbookAdapter.IngredientsViewHolder target;

  public CookbookAdapter$IngredientsViewHolder_ViewBinding(
      CookbookAdapter.IngredientsViewHolder target, View source) {
    this.target = target;

    // Both grids must be present in the inflated layout, otherwise the lookup throws an exception
    // naming the missing field.
    target.gridView1 = Utils.findRequiredViewAsType(source, R.id.gridView14ItemCookbookIngredients, "field 'gridView1'", WrapGridView.class);
    target.gridView2 = Utils.findRequiredViewAsType(source, R.id.gridView24ItemCookbookIngredients, "field 'gridView2'", WrapGridView.class);
  }

  @Override
  public void unbind() {
    CookbookAdapter.IngredientsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView1 = null;
    target.gridView2 = null;
  }
}
