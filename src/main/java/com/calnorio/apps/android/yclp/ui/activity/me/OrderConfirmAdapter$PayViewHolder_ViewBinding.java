/*
 * Binds the three payment row containers of a PayViewHolder from its layout and clears them in
 * unbind. The adapter later reads a child ImageView out of each container, but these lookups check
 * only the container's type, not its children.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnorio.apps.android.yclp.R;

public class OrderConfirmAdapter$PayViewHolder_ViewBinding implements Unbinder {
  private OrderConfirmAdapter.PayViewHolder target;

  public OrderConfirmAdapter$PayViewHolder_ViewBinding(OrderConfirmAdapter.PayViewHolder target,
      View source) {
    this.target = target;

    target.llayoutWeixin = Utils.findRequiredViewAsType(source, R.id.llayoutWeixin4ItemOrderConfirm, "field 'llayoutWeixin'", LinearLayout.class);
    target.llayoutAlipay = Utils.findRequiredViewAsType(source, R.id.llayoutAlipay4ItemOrderConfirm, "field 'llayoutAlipay'", LinearLayout.class);
    target.llayoutVoucherPay = Utils.findRequiredViewAsType(source, R.id.llayoutVoucherPay4ItemOrderConfirm, "field 'llayoutVoucherPay'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OrderConfirmAdapter.PayViewHolder target = this.target;
    // Stops a second unbind; after the first call the holder's three fields stay null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llayoutWeixin = null;
    target.llayoutAlipay = null;
    target.llayoutVoucherPay = null;
  }
}
