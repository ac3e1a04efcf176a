/*
 * Binds the pay time and pay hint text views of a TopViewHolder from its row layout on
 * construction, and nulls both in unbind. A second unbind call throws, since the first call
 * cleared target.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnorio.apps.android.yclp.R;

public class OrderConfirmAdapter$TopViewHolder_ViewBinding implements Unbinder {
  private OrderConfirmAdapter.TopViewHolder target;

  public OrderConfirmAdapter$TopViewHolder_ViewBinding(OrderConfirmAdapter.TopViewHolder target,
      View source) {
    this.target = target;

    // Both views must sit inside the source view passed here, because the lookup searches only
    // that view.
    target.txtvPayTime = Utils.findRequiredViewAsType(source, R.id.txtvPayTime4ItemOrderConfirm, "field 'txtvPayTime'", TextView.class);
    target.txtvPayHint = Utils.findRequiredViewAsType(source, R.id.txtvPayHint4ItemOrderConfirm, "field 'txtvPayHint'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderConfirmAdapter.TopViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtvPayTime = null;
    target.txtvPayHint = null;
  }
}
