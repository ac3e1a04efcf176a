/*
 * Binds CollectionTopHolder's banner view from its item view and nulls it on unbind. A second
 * unbind throws, because target is already cleared.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnorio.apps.android.yclp.R;
import com.youth.banner.Banner;

public class CollectionAdapter$CollectionTopHolder_ViewBinding implements Unbinder {
  private CollectionAdapter.CollectionTopHolder target;

  public CollectionAdapter$CollectionTopHolder_ViewBinding(CollectionAdapter.CollectionTopHolder target,
      View source) {
    this.target = target;

    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner4ItemCollection, "field 'bannerView'", Banner.class);
  }

  @Override
  public void unbind() {
    CollectionAdapter.CollectionTopHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerView = null;
  }
}
