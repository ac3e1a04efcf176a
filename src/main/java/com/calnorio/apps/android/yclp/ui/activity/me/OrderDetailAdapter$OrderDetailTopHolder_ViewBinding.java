/*
 * Binds the six views of an OrderDetailAdapter top holder from its item view when constructed, and
 * releases them in unbind. The constructor fills every field before the holder is bound. Unbind
 * works once and throws if called again, because it nulls the stored target first.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnorio.apps.android.yclp.R;

public class OrderDetailAdapter$OrderDetailTopHolder_ViewBinding implements Unbinder {
  private OrderDetailAdapter.OrderDetailTopHolder target;

  public OrderDetailAdapter$OrderDetailTopHolder_ViewBinding(OrderDetailAdapter.OrderDetailTopHolder target,
      View source) {
    this.target = target;

    target.llayoutTopBg = Utils.findRequiredViewAsType(source, R.id.llayoutTopBg4OrderDetail, "field 'llayoutTopBg'", LinearLayout.class);
    target.txtvStatus = Utils.findRequiredViewAsType(source, R.id.txtvStatus4OrderDetail, "field 'txtvStatus'", TextView.class);
    target.txtvTime = Utils.findRequiredViewAsType(source, R.id.txtvTime4OrderDetail, "field 'txtvTime'", TextView.class);
    // The id used here is the status image, but the value is stored in the field named imageView.
    // The layout id and the field name do not have to match.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imgvStatus4OrderDetail, "field 'imageView'", ImageView.class);
    target.llayoutLogistics = Utils.findRequiredViewAsType(source, R.id.llayoutLogistics4OrderDetail, "field 'llayoutLogistics'", LinearLayout.class);
    target.llayoutAddress = Utils.findRequiredViewAsType(source, R.id.llayoutAddress4OrderDetail, "field 'llayoutAddress'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local so its fields can be cleared after this binding's reference
    // is set to null.
    OrderDetailAdapter.OrderDetailTopHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llayoutTopBg = null;
    target.txtvStatus = null;
    target.txtvTime = null;
    target.imageView = null;
    target.llayoutLogistics = null;
    target.llayoutAddress = null;
  }
}
