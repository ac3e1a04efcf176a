/*
 * Fills the five view fields of a FeatureAdapter.FeatureItemHolder (picture, name, description,
 * price and add button) from the item view, and clears them again in a single allowed unbind call.
 */
package com.calnorio.apps.android.yclp.ui.activity.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnorio.apps.android.yclp.R;

public class FeatureAdapter$FeatureItemHolder_ViewBinding implements Unbinder {
  private FeatureAdapter.FeatureItemHolder target;

  @UiThread
  public FeatureAdapter$FeatureItemHolder_ViewBinding(FeatureAdapter.FeatureItemHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view has another type, and it
    // names the field in the message, so a bound holder has all five fields set.
    target.imgvPicture = Utils.findRequiredViewAsType(source, R.id.imgvPicture4ItemFeature, "field 'imgvPicture'", ImageView.class);
    target.txtvName = Utils.findRequiredViewAsType(source, R.id.txtvName4ItemFeature, "field 'txtvName'", TextView.class);
    target.txtvDesc = Utils.findRequiredViewAsType(source, R.id.txtvDesc4ItemFeature, "field 'txtvDesc'", TextView.class);
    target.txtvPrice = Utils.findRequiredViewAsType(source, R.id.txtvPrice4ItemFeature, "field 'txtvPrice'", TextView.class);
    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btnAdd4ItemFeature, "field 'btnAdd'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeatureAdapter.FeatureItemHolder target = this.target;
    // Clearing target first makes any later unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgvPicture = null;
    target.txtvName = null;
    target.txtvDesc = null;
    target.txtvPrice = null;
    target.btnAdd = null;
  }
}
