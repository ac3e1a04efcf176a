/*
 * Binds the picture and title views of a cooking-step row holder from the row root by ID, and
 * unbind resets both to null; each binding can be unbound once.
 */
package com.calnorio.apps.android.yclp.ui.activity.category;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnorio.apps.android.yclp.R;

public class CookbookAdapter$StepViewHolder_ViewBinding implements Unbinder {
  private CookbookAdapter.StepViewHolder target;

  public CookbookAdapter$StepViewHolder_ViewBinding(CookbookAdapter.StepViewHolder target,
      View source) {
    this.target = target;

    target.imgvPicture = Utils.findRequiredViewAsType(source, R.id.imgvPicture4ItemCookbookStep, "field 'imgvPicture'", ImageView.class);
    target.txtvTitle = Utils.findRequiredViewAsType(source, R.id.txtvTitle4ItemCookbookStep, "field 'txtvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    CookbookAdapter.StepViewHolder target = this.target;
    // A null target means unbind has already run, so a second call is rejected with an exception
    // instead of touching a released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgvPicture = null;
    target.txtvTitle = null;
  }
}
