/*
 * Binds the text view that shows the chosen specification and releases it on unbind. The holder
 * reference is set to null before the field is cleared, so calling unbind twice throws instead of
 * silently repeating.
 */
package com.calnorio.apps.android.yclp.ui.activity.category;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnorio.apps.android.yclp.R;

public class CommodityAdapter$SpecViewHolder_ViewBinding implements Unbinder {
  private CommodityAdapter.SpecViewHolder target;

  public CommodityAdapter$SpecViewHolder_ViewBinding(CommodityAdapter.SpecViewHolder target,
      View source) {
    this.target = target;

    target.txtvSpec = Utils.findRequiredViewAsType(source, R.id.txtvSpec4ItemCommoditySpec, "field 'txtvSpec'", TextView.class);
  }

  @Override
  public void unbind() {
    CommodityAdapter.SpecViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtvSpec = null;
  }
}
