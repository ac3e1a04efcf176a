/*
 * Fills the five view fields of a footprint item holder from the item's root view, failing at once
 * if a required id is missing or holds another widget type. Unbind nulls the same fields and may
 * be called only once.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnorio.apps.android.yclp.R;

public class FootprintAdapter$FootprintItemHolder_ViewBinding implements Unbinder {
  private FootprintAdapter.FootprintItemHolder target;

  /**
   * Takes the item view directly instead of a window, since the holder binds against its own
   * itemView.
   */
  public FootprintAdapter$FootprintItemHolder_ViewBinding(FootprintAdapter.FootprintItemHolder target,
      View source) {
    this.target = target;

    target.imgvPicture = Utils.findRequiredViewAsType(source, R.id.imgvPicture4ItemFootprint, "field 'imgvPicture'", ImageView.class);
    target.txtvName = Utils.findRequiredViewAsType(source, R.id.txtvName4ItemFootprint, "field 'txtvName'", TextView.class);
    target.txtvDesc = Utils.findRequiredViewAsType(source, R.id.txtvDesc4ItemFootprint, "field 'txtvDesc'", TextView.class);
    target.txtvPrice = Utils.findRequiredViewAsType(source, R.id.txtvPrice4ItemFootprint, "field 'txtvPrice'", TextView.class);
    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btnAdd4ItemFootprint, "field 'btnAdd'", Button.class);
  }

  @Override
  public void unbind() {
    FootprintAdapter.FootprintItemHolder target = this.target;
    // A repeat unbind finds target cleared and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgvPicture = null;
    target.txtvName = null;
    target.txtvDesc = null;
    target.txtvPrice = null;
    target.btnAdd = null;
  }
}
