/*
 * Binds the picture and title views of a banner page holder to the views with matching ids in the
 * page layout, and clears them on unbind. A second unbind call throws because the holder reference
 * is already gone.
 */
package com.calnorio.apps.android.yclp.ui.activity.category;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnorio.apps.android.yclp.R;

public class CommodityBannerAdapter$BannerViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; it becomes null after unbind.
   */
  private CommodityBannerAdapter.BannerViewHolder target;

  @UiThread
  public CommodityBannerAdapter$BannerViewHolder_ViewBinding(
      CommodityBannerAdapter.BannerViewHolder target, View source) {
    this.target = target;

    // The lookup fails with an exception if the id is missing or the view has another type.
    target.imgvPicture = Utils.findRequiredViewAsType(source, R.id.imgvPicture4HomeBannerItem, "field 'imgvPicture'", ImageView.class);
    target.txtvTitle = Utils.findRequiredViewAsType(source, R.id.txtvTitle4HomeBannerItem, "field 'txtvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommodityBannerAdapter.BannerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgvPicture = null;
    target.txtvTitle = null;
  }
}
