/*
 * Fills the six view fields of an AddressAdapter.AddressViewHolder from the row view it is given,
 * and nulls them on unbind. It is reached through ButterKnife.bind(this, itemView) in the holder's
 * constructor, so lookups search only that one inflated item_address row. A missing or wrongly
 * typed view makes the lookup fail, naming the field. unbind can succeed once, after which target
 * is null and another call throws IllegalStateException.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnorio.apps.android.yclp.R;

public class AddressAdapter$AddressViewHolder_ViewBinding implements Unbinder {
  private AddressAdapter.AddressViewHolder target;

  public AddressAdapter$AddressViewHolder_ViewBinding(AddressAdapter.AddressViewHolder target,
      View source) {
    this.target = target;

    target.imgvFlag = Utils.findRequiredViewAsType(source, R.id.imgvFlag4ItemAddress, "field 'imgvFlag'", ImageView.class);
    target.txtvReceiver = Utils.findRequiredViewAsType(source, R.id.txtvReceiver4ItemAddress, "field 'txtvReceiver'", TextView.class);
    // The field is named txvtMobile while its view ID is txtvMobile4ItemAddress; both spellings
    // must stay as they are to match the holder.
    target.txvtMobile = Utils.findRequiredViewAsType(source, R.id.txtvMobile4ItemAddress, "field 'txvtMobile'", TextView.class);
    target.txtvFlag = Utils.findRequiredViewAsType(source, R.id.txtvFlag4ItemAddress, "field 'txtvFlag'", TextView.class);
    target.txtvAddress = Utils.findRequiredViewAsType(source, R.id.txtvAddress4ItemAddress, "field 'txtvAddress'", TextView.class);
    target.btnEdit = Utils.findRequiredViewAsType(source, R.id.btnEdit4ItemAddress, "field 'btnEdit'", Button.class);
  }

  @Override
  public void unbind() {
    AddressAdapter.AddressViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgvFlag = null;
    target.txtvReceiver = null;
    target.txvtMobile = null;
    target.txtvFlag = null;
    target.txtvAddress = null;
    target.btnEdit = null;
  }
}
