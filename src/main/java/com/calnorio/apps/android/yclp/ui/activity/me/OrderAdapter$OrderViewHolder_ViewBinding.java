/*
 * Wires the views of one order row to the holder's fields, and clears them again. The constructor
 * looks up each required view by id in the row's root, checks its type, and assigns it to the
 * matching package-private field of OrderAdapter.OrderViewHolder. unbind drops those references.
 * The holder reaches this code through ButterKnife.bind in its own constructor, so the fields are
 * set before any bind pass touches them.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnorio.apps.android.yclp.R;

public class OrderAdapter$OrderViewHolder_ViewBinding implements Unbinder {
  private OrderAdapter.OrderViewHolder target;

  /**
   * Each lookup throws an exception naming the field if the id is absent from the row layout or
   * the view has another type. A renamed or removed id in item_order therefore fails as soon as a
   * row is created.
   */
  public OrderAdapter$OrderViewHolder_ViewBinding(OrderAdapter.OrderViewHolder target, View source) {
    this.target = target;

    target.txtvTime = Utils.findRequiredViewAsType(source, R.id.txtvTime4ItemOrder, "field 'txtvTime'", TextView.class);
    target.txtvStatus = Utils.findRequiredViewAsType(source, R.id.txtvStatus4ItemOrder, "field 'txtvStatus'", TextView.class);
    target.llayoutCommodities = Utils.findRequiredViewAsType(source, R.id.llayoutCommodities4ItemOrder, "field 'llayoutCommodities'", LinearLayout.class);
    target.txtvMoney = Utils.findRequiredViewAsType(source, R.id.txtvMoney4ItemOrder, "field 'txtvMoney'", TextView.class);
    target.txtvSum = Utils.findRequiredViewAsType(source, R.id.txtvSum4ItemOrder, "field 'txtvSum'", TextView.class);
    target.txtvFreight = Utils.findRequiredViewAsType(source, R.id.txtvFreight4ItemOrder, "field 'txtvFreight'", TextView.class);
    target.btnAction1 = Utils.findRequiredViewAsType(source, R.id.btnAction14ItemOrder, "field 'btnAction1'", Button.class);
    target.btnAction2 = Utils.findRequiredViewAsType(source, R.id.btnAction24ItemOrder, "field 'btnAction2'", Button.class);
    target.btnAction3 = Utils.findRequiredViewAsType(source, R.id.btnAction34ItemOrder, "field 'btnAction3'", Button.class);
    target.btnAction4 = Utils.findRequiredViewAsType(source, R.id.btnAction44ItemOrder, "field 'btnAction4'", Button.class);
  }

  @Override
  public void unbind() {
    OrderAdapter.OrderViewHolder target = this.target;
    // Unbinding works only once. A second call finds target already null and throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so the check above also catches a second
    // call that arrives while this one is still running.
    this.target = null;

    target.txtvTime = null;
    target.txtvStatus = null;
    target.llayoutCommodities = null;
    target.txtvMoney = null;
    target.txtvSum = null;
    target.txtvFreight = null;
    target.btnAction1 = null;
    target.btnAction2 = null;
    target.btnAction3 = null;
    target.btnAction4 = null;
  }
}
