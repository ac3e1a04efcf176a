/*
 * Binds the grid view of the cookbook row from its item layout, and unbind clears it again. The
 * constructor fills the field at once. Unbind drops the saved holder first, so a second call
 * throws an IllegalStateException instead of running twice.
 */
package com.calnorio.apps.android.yclp.ui.activity.category;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.widget.WrapGridView;

public class CommodityAdapter$CookbookViewHolder_ViewBinding implements Unbinder {
  private CommodityAdapter.CookbookViewHolder target;

  public CommodityAdapter$CookbookViewHolder_ViewBinding(CommodityAdapter.CookbookViewHolder target,
      View source) {
    this.target = target;

    target.gridView = Utils.findRequiredViewAsType(source, R.id.grdvCookbook4ItemCommodity, "field 'gridView'", WrapGridView.class);
  }

  @Override
  public void unbind() {
    CommodityAdapter.CookbookViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
  }
}
