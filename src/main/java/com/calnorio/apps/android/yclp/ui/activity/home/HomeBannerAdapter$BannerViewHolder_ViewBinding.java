/*
 * Binds the picture and title views of a HomeBannerAdapter.BannerViewHolder from the banner item
 * view, and clears both fields on a single allowed unbind.
 */
package com.calnorio.apps.android.yclp.ui.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnorio.apps.android.yclp.R;

public class HomeBannerAdapter$BannerViewHolder_ViewBinding implements Unbinder {
  private HomeBannerAdapter.BannerViewHolder target;

  @UiThread
  public HomeBannerAdapter$BannerViewHolder_ViewBinding(HomeBannerAdapter.BannerViewHolder target,
      View source) {
    this.target = target;

    // Both lookups throw if the id is missing or the view has the wrong type, with the field name
    // in the message.
    target.imgvPicture = Utils.findRequiredViewAsType(source, R.id.imgvPicture4HomeBannerItem, "field 'imgvPicture'", ImageView.class);
    target.txtvTitle = Utils.findRequiredViewAsType(source, R.id.txtvTitle4HomeBannerItem, "field 'txtvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeBannerAdapter.BannerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target here makes a repeated unbind throw.
    this.target = null;

    target.imgvPicture = null;
    target.txtvTitle = null;
  }
}
