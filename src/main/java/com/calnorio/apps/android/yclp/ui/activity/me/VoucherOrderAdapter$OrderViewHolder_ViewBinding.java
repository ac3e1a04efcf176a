/*
 * Fills the six view fields of a VoucherOrderAdapter.OrderViewHolder from the row view passed in.
 * unbind clears those fields again and detaches the holder, so later reads of the fields see null.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnorio.apps.android.yclp.R;

public class VoucherOrderAdapter$OrderViewHolder_ViewBinding implements Unbinder {
  private VoucherOrderAdapter.OrderViewHolder target;

  public VoucherOrderAdapter$OrderViewHolder_ViewBinding(VoucherOrderAdapter.OrderViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view has another type, so the row
    // layout must contain all six ids.
    target.txtvTime = Utils.findRequiredViewAsType(source, R.id.txtvTime4ItemVoucherOrder, "field 'txtvTime'", TextView.class);
    target.txtvStatus = Utils.findRequiredViewAsType(source, R.id.txtvStatus4ItemVoucherOrder, "field 'txtvStatus'", TextView.class);
    target.llayoutCommodities = Utils.findRequiredViewAsType(source, R.id.llayoutCommodities4ItemVoucherOrder, "field 'llayoutCommodities'", LinearLayout.class);
    target.txtvMoney = Utils.findRequiredViewAsType(source, R.id.txtvMoney4ItemVoucherOrder, "field 'txtvMoney'", TextView.class);
    target.txtvSum = Utils.findRequiredViewAsType(source, R.id.txtvSum4ItemVoucherOrder, "field 'txtvSum'", TextView.class);
    target.txtvFreight = Utils.findRequiredViewAsType(source, R.id.txtvFreight4ItemVoucherOrder, "field 'txtvFreight'", TextView.class);
  }

  @Override
  public void unbind() {
    VoucherOrderAdapter.OrderViewHolder target = this.target;
    // unbind works only once; the first call nulls target, and a repeat call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtvTime = null;
    target.txtvStatus = null;
    target.llayoutCommodities = null;
    target.txtvMoney = null;
    target.txtvSum = null;
    target.txtvFreight = null;
  }
}
