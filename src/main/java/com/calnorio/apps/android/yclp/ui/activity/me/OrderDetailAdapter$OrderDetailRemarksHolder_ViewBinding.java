/*
 * Binds the single remarks TextView of an OrderDetailAdapter remarks holder when constructed, and
 * nulls it in unbind. A second unbind throws, because the first one clears the stored target.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnorio.apps.android.yclp.R;

public class OrderDetailAdapter$OrderDetailRemarksHolder_ViewBinding implements Unbinder {
  private OrderDetailAdapter.OrderDetailRemarksHolder target;

  public OrderDetailAdapter$OrderDetailRemarksHolder_ViewBinding(OrderDetailAdapter.OrderDetailRemarksHolder target,
      View source) {
    this.target = target;

    // The lookup throws if the view is missing or is not a TextView, with the quoted text naming
    // the field.
    target.txtvOrderRemarks = Utils.findRequiredViewAsType(source, R.id.txtvOrderRemarks4OrderDetail, "field 'txtvOrderRemarks'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderDetailAdapter.OrderDetailRemarksHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtvOrderRemarks = null;
  }
}
