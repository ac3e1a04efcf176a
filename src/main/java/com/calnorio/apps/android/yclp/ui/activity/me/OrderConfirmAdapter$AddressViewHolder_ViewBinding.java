/*
 * Fills an AddressViewHolder's image, receiver, mobile and address fields from its row layout when
 * constructed, and nulls them in unbind. Each lookup requires the id to exist in the source view
 * with the given widget class, or construction throws. The quoted field name appears in that error
 * message.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnorio.apps.android.yclp.R;

public class OrderConfirmAdapter$AddressViewHolder_ViewBinding implements Unbinder {
  private OrderConfirmAdapter.AddressViewHolder target;

  public OrderConfirmAdapter$AddressViewHolder_ViewBinding(OrderConfirmAdapter.AddressViewHolder target,
      View source) {
    this.target = target;

    // Lookups run in field order, so the first missing or mistyped view stops construction and
    // leaves the later fields unset.
    target.imgvAddress = Utils.findRequiredViewAsType(source, R.id.imgvAddress4ItemOrderConfirm, "field 'imgvAddress'", ImageView.class);
    target.txtvReceiver = Utils.findRequiredViewAsType(source, R.id.txtvReceiver4ItemOrderConfirm, "field 'txtvReceiver'", TextView.class);
    target.txtvMobile = Utils.findRequiredViewAsType(source, R.id.txtvMobile4ItemOrderConfirm, "field 'txtvMobile'", TextView.class);
    target.txtvAddress = Utils.findRequiredViewAsType(source, R.id.txtvAddress4ItemOrderConfirm, "field 'txtvAddress'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderConfirmAdapter.AddressViewHolder target = this.target;
    // Fails on a second call, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgvAddress = null;
    target.txtvReceiver = null;
    target.txtvMobile = null;
    target.txtvAddress = null;
  }
}
