/*
 * Looks up the four text views of a detail row in the given root view and stores them on the
 * holder, and unbind later nulls the same four fields. Unbind must follow construction and may run
 * only once: the stored target is cleared before the fields, so a repeat call throws.
 */
package com.calnorio.apps.android.yclp.ui.activity.category;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnorio.apps.android.yclp.R;

public class CommodityAdapter$DetailViewHolder_ViewBinding implements Unbinder {
  private CommodityAdapter.DetailViewHolder target;

  public CommodityAdapter$DetailViewHolder_ViewBinding(CommodityAdapter.DetailViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has another type, so the layout must contain all four ids as text views.
    target.txtvPlace = Utils.findRequiredViewAsType(source, R.id.txtvPlace4ItemCommodity, "field 'txtvPlace'", TextView.class);
    target.txtvSpecification = Utils.findRequiredViewAsType(source, R.id.txtvSpecification4ItemCommodity, "field 'txtvSpecification'", TextView.class);
    target.txtvExpires = Utils.findRequiredViewAsType(source, R.id.txtvExpires4ItemCommodity, "field 'txtvExpires'", TextView.class);
    target.txtvtxtvStoreMethod = Utils.findRequiredViewAsType(source, R.id.txtvStoreMethod4ItemCommodity, "field 'txtvtxtvStoreMethod'", TextView.class);
  }

  @Override
  public void unbind() {
    CommodityAdapter.DetailViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtvPlace = null;
    target.txtvSpecification = null;
    target.txtvExpires = null;
    target.txtvtxtvStoreMethod = null;
  }
}
