/*
 * Binds the four text fields of an OrderDetailAdapter order-info holder from its item view when
 * constructed, and releases them in unbind. Calling unbind a second time throws, because the first
 * call nulls the stored target.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnorio.apps.android.yclp.R;

public class OrderDetailAdapter$OrderDetailOrderHolder_ViewBinding implements Unbinder {
  private OrderDetailAdapter.OrderDetailOrderHolder target;

  public OrderDetailAdapter$OrderDetailOrderHolder_ViewBinding(OrderDetailAdapter.OrderDetailOrderHolder target,
      View source) {
    this.target = target;

    // A view that is missing under source, or is not a TextView, makes the lookup throw at
    // construction, not later when text is set.
    target.txtvOrderNo = Utils.findRequiredViewAsType(source, R.id.txtvOrderNo4OrderDetail, "field 'txtvOrderNo'", TextView.class);
    target.txtvOrderTime = Utils.findRequiredViewAsType(source, R.id.txtvOrderTime4OrderDetail, "field 'txtvOrderTime'", TextView.class);
    target.txtvPayMethod = Utils.findRequiredViewAsType(source, R.id.txtvPayMethod4OrderDetail, "field 'txtvPayMethod'", TextView.class);
    target.txtvPayTime = Utils.findRequiredViewAsType(source, R.id.txtvPayTime4OrderDetail, "field 'txtvPayTime'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is held in a local so the fields can be nulled after this binding's own reference
    // is dropped.
    OrderDetailAdapter.OrderDetailOrderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtvOrderNo = null;
    target.txtvOrderTime = null;
    target.txtvPayMethod = null;
    target.txtvPayTime = null;
  }
}
