/*
 * Binds the six view fields of an OrderDetailAdapter commodity holder from its item view when
 * constructed, and clears them again in unbind. The constructor must run first, and unbind can run
 * only once: it nulls the stored target, so a second call finds it null and throws.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnorio.apps.android.yclp.R;

public class OrderDetailAdapter$OrderDetailCommodityHolder_ViewBinding implements Unbinder {
  private OrderDetailAdapter.OrderDetailCommodityHolder target;

  /**
   * Each lookup finds the view by its id under source and casts it to the given class. A missing
   * or mismatched view throws, and the quoted field text names the field in the error message.
   */
  public OrderDetailAdapter$OrderDetailCommodityHolder_ViewBinding(OrderDetailAdapter.OrderDetailCommodityHolder target,
      View source) {
    this.target = target;

    target.llayoutCommodities = Utils.findRequiredViewAsType(source, R.id.llayoutCommodities4OrderDetail, "field 'llayoutCommodities'", LinearLayout.class);
    target.llayoutExpand = Utils.findRequiredViewAsType(source, R.id.llayoutExpand4OrderDetail, "field 'llayoutExpand'", LinearLayout.class);
    target.txtvSum = Utils.findRequiredViewAsType(source, R.id.txtvSum4OrderDetail, "field 'txtvSum'", TextView.class);
    target.txtvFreight = Utils.findRequiredViewAsType(source, R.id.txtvFreight4OrderDetail, "field 'txtvFreight'", TextView.class);
    target.txtvDiscounts = Utils.findRequiredViewAsType(source, R.id.txtvDiscounts4OrderDetail, "field 'txtvDiscounts'", TextView.class);
    target.txtvPayMoney = Utils.findRequiredViewAsType(source, R.id.txtvPayMoney4OrderDetail, "field 'txtvPayMoney'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local before the field is nulled, so its views can still be
    // cleared after the binding is marked as cleared.
    OrderDetailAdapter.OrderDetailCommodityHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llayoutCommodities = null;
    target.llayoutExpand = null;
    target.txtvSum = null;
    target.txtvFreight = null;
    target.txtvDiscounts = null;
    target.txtvPayMoney = null;
  }
}
