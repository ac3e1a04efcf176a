/*
 * ButterKnife binding for a row holder of OrderCommodityAdapter. It finds the picture, name, spec,
 * price and quantity views inside one inflated item view and assigns them to the holder's fields.
 * unbind nulls them again, and it can run only once per binding.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnorio.apps.android.yclp.R;

public class OrderCommodityAdapter$OrderCommodityHolder_ViewBinding implements Unbinder {
  private OrderCommodityAdapter.OrderCommodityHolder target;

  public OrderCommodityAdapter$OrderCommodityHolder_ViewBinding(
      OrderCommodityAdapter.OrderCommodityHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception if the id is absent from item_order_commodity
    // or has another view type. The quoted field name appears in that message.
    target.imgvCommodity = Utils.findRequiredViewAsType(source, R.id.imgvCommodityPicture4OrderDetail, "field 'imgvCommodity'", ImageView.class);
    target.txtvName = Utils.findRequiredViewAsType(source, R.id.txtvCommodityName4OrderDetail, "field 'txtvName'", TextView.class);
    target.txtvSpec = Utils.findRequiredViewAsType(source, R.id.txtvCommoditySpec4OrderDetail, "field 'txtvSpec'", TextView.class);
    target.txtvPrice = Utils.findRequiredViewAsType(source, R.id.txtvCommodityPrice4OrderDetail, "field 'txtvPrice'", TextView.class);
    target.txtvNum = Utils.findRequiredViewAsType(source, R.id.txtvCommodityNum4OrderDetail, "field 'txtvNum'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderCommodityAdapter.OrderCommodityHolder target = this.target;
    // Clearing target first makes a repeated unbind throw rather than silently succeed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgvCommodity = null;
    target.txtvName = null;
    target.txtvSpec = null;
    target.txtvPrice = null;
    target.txtvNum = null;
  }
}
