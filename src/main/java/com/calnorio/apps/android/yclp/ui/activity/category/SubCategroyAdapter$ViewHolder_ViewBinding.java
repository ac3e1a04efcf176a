/*
 * Binds the indicator view and the name text of a sub-category row holder, and sets both back to
 * null on unbind; a second unbind throws.
 */
package com.calnorio.apps.android.yclp.ui.activity.category;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnorio.apps.android.yclp.R;

public class SubCategroyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SubCategroyAdapter.ViewHolder target;

  public SubCategroyAdapter$ViewHolder_ViewBinding(SubCategroyAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The indicator is fetched without a cast because its field is a plain View, while the name is
    // cast to TextView; either missing view makes the lookup throw.
    target.viewIndicator = Utils.findRequiredView(source, R.id.viewIndicator4ItemCategoryLeft, "field 'viewIndicator'");
    target.txtvName = Utils.findRequiredViewAsType(source, R.id.txtvName4ItemCategoryLeft, "field 'txtvName'", TextView.class);
  }

  @Override
  public void unbind() {
    SubCategroyAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewIndicator = null;
    target.txtvName = null;
  }
}
