/*
 * Connects an AddressHintViewHolder to the views of its row layout. The constructor looks up the
 * image and the hint text by id inside the source view and stores them in the holder's fields, and
 * unbind clears those fields again. unbind may be called only once per binding.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnorio.apps.android.yclp.R;

public class OrderConfirmAdapter$AddressHintViewHolder_ViewBinding implements Unbinder {
  private OrderConfirmAdapter.AddressHintViewHolder target;

  public OrderConfirmAdapter$AddressHintViewHolder_ViewBinding(
      OrderConfirmAdapter.AddressHintViewHolder target, View source) {
    this.target = target;

    target.imgvAddress = Utils.findRequiredViewAsType(source, R.id.imgvAddress24ItemOrderConfirm, "field 'imgvAddress'", ImageView.class);
    target.txtvAddressHint = Utils.findRequiredViewAsType(source, R.id.txtvAddressHint4ItemOrderConfirm, "field 'txtvAddressHint'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderConfirmAdapter.AddressHintViewHolder target = this.target;
    // A repeated unbind is caught here, because the first call has already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgvAddress = null;
    target.txtvAddressHint = null;
  }
}
