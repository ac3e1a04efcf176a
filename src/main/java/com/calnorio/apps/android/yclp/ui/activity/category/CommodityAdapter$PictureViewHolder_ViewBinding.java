/*
 * Binds the single image view of a product picture row from the root view and nulls it on unbind.
 * Unbind may run only once: the saved target is cleared first, so a later call throws an
 * IllegalStateException.
 */
package com.calnorio.apps.android.yclp.ui.activity.category;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnorio.apps.android.yclp.R;

public class CommodityAdapter$PictureViewHolder_ViewBinding implements Unbinder {
  private CommodityAdapter.PictureViewHolder target;

  public CommodityAdapter$PictureViewHolder_ViewBinding(CommodityAdapter.PictureViewHolder target,
      View source) {
    this.target = target;

    target.imgvPicture = Utils.findRequiredViewAsType(source, R.id.imgvPicture4ItemCommodity, "field 'imgvPicture'", ImageView.class);
  }

  @Override
  public void unbind() {
    CommodityAdapter.PictureViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgvPicture = null;
  }
}
