/*
 * Binds the delivery time text view of a TimeViewHolder by id when it is built, and releases it in
 * unbind, which may run only once.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnorio.apps.android.yclp.R;

public class OrderConfirmAdapter$TimeViewHolder_ViewBinding implements Unbinder {
  private OrderConfirmAdapter.TimeViewHolder target;

  public OrderConfirmAdapter$TimeViewHolder_ViewBinding(OrderConfirmAdapter.TimeViewHolder target,
      View source) {
    this.target = target;

    // Construction throws if the layout lacks this id or the view is not a TextView.
    target.txtvTime = Utils.findRequiredViewAsType(source, R.id.txtvTime4ItemOrderConfirm, "field 'txtvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderConfirmAdapter.TimeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtvTime = null;
  }
}
