/*
 * Fills CollectionItemHolder's picture, name, description, price and add-button fields from the
 * inflated item view, and clears them again on unbind. The constructor throws if any of the five
 * views is missing or has another type. unbind may run only once, because it nulls target before
 * clearing the fields.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnorio.apps.android.yclp.R;

public class CollectionAdapter$CollectionItemHolder_ViewBinding implements Unbinder {
  private CollectionAdapter.CollectionItemHolder target;

  public CollectionAdapter$CollectionItemHolder_ViewBinding(CollectionAdapter.CollectionItemHolder target,
      View source) {
    this.target = target;

    target.imgvPicture = Utils.findRequiredViewAsType(source, R.id.imgvPicture4ItemCollection, "field 'imgvPicture'", ImageView.class);
    target.txtvName = Utils.findRequiredViewAsType(source, R.id.txtvName4ItemCollection, "field 'txtvName'", TextView.class);
    target.txtvDesc = Utils.findRequiredViewAsType(source, R.id.txtvDesc4ItemCollection, "field 'txtvDesc'", TextView.class);
    target.txtvPrice = Utils.findRequiredViewAsType(source, R.id.txtvPrice4ItemCollection, "field 'txtvPrice'", TextView.class);
    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btnAdd4ItemCollection, "field 'btnAdd'", Button.class);
  }

  @Override
  public void unbind() {
    CollectionAdapter.CollectionItemHolder target = this.target;
    // The check fails on a second call, because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgvPicture = null;
    target.txtvName = null;
    target.txtvDesc = null;
    target.txtvPrice = null;
    target.btnAdd = null;
  }
}
