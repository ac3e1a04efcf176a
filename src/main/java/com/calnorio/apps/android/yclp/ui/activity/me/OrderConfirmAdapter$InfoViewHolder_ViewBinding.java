/*
 * Binds the sum, freight, discount and payable text views of an InfoViewHolder, plus its commodity
 * thumbnail container, from the row layout, and clears all five in unbind. The holder fields are
 * written straight from the source view, so the holder can be used as soon as this constructor
 * returns.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnorio.apps.android.yclp.R;

public class OrderConfirmAdapter$InfoViewHolder_ViewBinding implements Unbinder {
  private OrderConfirmAdapter.InfoViewHolder target;

  public OrderConfirmAdapter$InfoViewHolder_ViewBinding(OrderConfirmAdapter.InfoViewHolder target,
      View source) {
    this.target = target;

    target.txtvSum = Utils.findRequiredViewAsType(source, R.id.txtvSum4ItemOrderConfirm, "field 'txtvSum'", TextView.class);
    target.txtvFreight = Utils.findRequiredViewAsType(source, R.id.txtvFreight4ItemOrderConfirm, "field 'txtvFreight'", TextView.class);
    // The layout id for the discount view uses the plural Discounts while the field is
    // txtvDiscount, and both must stay in step with the layout.
    target.txtvDiscount = Utils.findRequiredViewAsType(source, R.id.txtvDiscounts4ItemOrderConfirm, "field 'txtvDiscount'", TextView.class);
    target.txtvMoney = Utils.findRequiredViewAsType(source, R.id.txtvMoney4ItemOrderConfirm, "field 'txtvMoney'", TextView.class);
    target.llayoutCommodities = Utils.findRequiredViewAsType(source, R.id.llayoutCommodities4ItemOrderConfirm, "field 'llayoutCommodities'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OrderConfirmAdapter.InfoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtvSum = null;
    target.txtvFreight = null;
    target.txtvDiscount = null;
    target.txtvMoney = null;
    target.llayoutCommodities = null;
  }
}
