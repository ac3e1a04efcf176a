/*
 * Looks up the Banner for a FeatureAdapter.FeatureBannerHolder in the item view and stores it in
 * the holder's bannerView field. Calling unbind later clears that field, and unbind may run only
 * once.
 */
package com.calnorio.apps.android.yclp.ui.activity.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnorio.apps.android.yclp.R;
import com.youth.banner.Banner;

public class FeatureAdapter$FeatureBannerHolder_ViewBinding implements Unbinder {
  private FeatureAdapter.FeatureBannerHolder target;

  @UiThread
  public FeatureAdapter$FeatureBannerHolder_ViewBinding(FeatureAdapter.FeatureBannerHolder target,
      View source) {
    this.target = target;

    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner4ItemFeature, "field 'bannerView'", Banner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeatureAdapter.FeatureBannerHolder target = this.target;
    // A second unbind finds target already null and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerView = null;
  }
}
