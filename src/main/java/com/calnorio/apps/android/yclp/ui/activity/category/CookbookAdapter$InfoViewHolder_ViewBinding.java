/*
 * Looks up the six views of a cookbook info row by resource ID under the given root view and
 * stores each in the matching field of the info holder; unbind later sets those same fields back
 * to null. The constructor must run before unbind. Unbind may run only once, because it drops the
 * target reference first, so a second call finds it cleared and throws.
 */
package com.calnorio.apps.android.yclp.ui.activity.category;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnorio.apps.android.yclp.R;
import com.youth.banner.Banner;

public class CookbookAdapter$InfoViewHolder_ViewBinding implements Unbinder {
  private CookbookAdapter.InfoViewHolder target;

  public CookbookAdapter$InfoViewHolder_ViewBinding(CookbookAdapter.InfoViewHolder target,
      View source) {
    this.target = target;

    // Each lookup finds the view by ID under source and casts it to the given class; a missing
    // view fails with an exception whose message names the field.
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner4ItemCookbook, "field 'bannerView'", Banner.class);
    target.txtvTitle = Utils.findRequiredViewAsType(source, R.id.txtvTitle4ItemCookbook, "field 'txtvTitle'", TextView.class);
    target.txtvSubTitle = Utils.findRequiredViewAsType(source, R.id.txtvSubTitle4ItemCookbook, "field 'txtvSubTitle'", TextView.class);
    target.txtvTime = Utils.findRequiredViewAsType(source, R.id.txtvTime4ItemCookbook, "field 'txtvTime'", TextView.class);
    target.imgvFavour = Utils.findRequiredViewAsType(source, R.id.imgvFavor4ItemCookbook, "field 'imgvFavour'", ImageView.class);
    target.txtvTrialTimes = Utils.findRequiredViewAsType(source, R.id.txtvTrialTimes4ItemCookbook, "field 'txtvTrialTimes'", TextView.class);
  }

  @Override
  public void unbind() {
    CookbookAdapter.InfoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerView = null;
    target.txtvTitle = null;
    target.txtvSubTitle = null;
    target.txtvTime = null;
    target.imgvFavour = null;
    target.txtvTrialTimes = null;
  }
}
