/*
 * Binds the LinearLayout that FeatureAdapter.FeatureRecommendHolder fills with recommended items,
 * and releases that reference when unbind is called once.
 */
package com.calnorio.apps.android.yclp.ui.activity.home;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnorio.apps.android.yclp.R;

public class FeatureAdapter$FeatureRecommendHolder_ViewBinding implements Unbinder {
  private FeatureAdapter.FeatureRecommendHolder target;

  @UiThread
  public FeatureAdapter$FeatureRecommendHolder_ViewBinding(
      FeatureAdapter.FeatureRecommendHolder target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or if that view is not a LinearLayout.
    target.llayoutRecommend = Utils.findRequiredViewAsType(source, R.id.llayoutRecommend4Feature, "field 'llayoutRecommend'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeatureAdapter.FeatureRecommendHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target marks the binding as cleared for any second call.
    this.target = null;

    target.llayoutRecommend = null;
  }
}
