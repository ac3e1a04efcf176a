/*
 * Binds the six views of a commodity row holder to the views with matching ids in the row layout,
 * and later releases them. The constructor looks up and casts each required view under the source
 * view. unbind clears the holder reference before nulling the fields, so a second call throws.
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

public class CategroyCommoditiesAdapter$CategoryItemHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; it becomes null once unbind has run.
   */
  private CategroyCommoditiesAdapter.CategoryItemHolder target;

  @UiThread
  public CategroyCommoditiesAdapter$CategoryItemHolder_ViewBinding(
      CategroyCommoditiesAdapter.CategoryItemHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing or the view has another type, and
    // the quoted field name appears in the error message.
    target.imgvPicture = Utils.findRequiredViewAsType(source, R.id.imgvPicture4ItemHomeRecommend, "field 'imgvPicture'", ImageView.class);
    target.txtvName = Utils.findRequiredViewAsType(source, R.id.txtvName4ItemHomeRecommend, "field 'txtvName'", TextView.class);
    target.txtvDesc = Utils.findRequiredViewAsType(source, R.id.txtvDesc4ItemHomeRecommend, "field 'txtvDesc'", TextView.class);
    target.txtvSoldOut = Utils.findRequiredViewAsType(source, R.id.txtvSoldOut4ItemHomeRecommend, "field 'txtvSoldOut'", TextView.class);
    target.txtvPrice = Utils.findRequiredViewAsType(source, R.id.txtvPrice4ItemHomeRecommend, "field 'txtvPrice'", TextView.class);
    target.imgvCart = Utils.findRequiredViewAsType(source, R.id.imgvCart4ItemHomeRecommend, "field 'imgvCart'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategroyCommoditiesAdapter.CategoryItemHolder target = this.target;
    // Guards against a repeated unbind call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgvPicture = null;
    target.txtvName = null;
    target.txtvDesc = null;
    target.txtvSoldOut = null;
    target.txtvPrice = null;
    target.imgvCart = null;
  }
}
