/*
 * Binds the remarks EditText of a RemarksViewHolder by id on construction and sets it back to null
 * in unbind. The holder's text watcher field is not touched here.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnorio.apps.android.yclp.R;

public class OrderConfirmAdapter$RemarksViewHolder_ViewBinding implements Unbinder {
  private OrderConfirmAdapter.RemarksViewHolder target;

  public OrderConfirmAdapter$RemarksViewHolder_ViewBinding(OrderConfirmAdapter.RemarksViewHolder target,
      View source) {
    this.target = target;

    target.editRemarks = Utils.findRequiredViewAsType(source, R.id.editRemarks4ItemOrderConfirm, "field 'editRemarks'", EditText.class);
  }

  @Override
  public void unbind() {
    OrderConfirmAdapter.RemarksViewHolder target = this.target;
    // A repeated unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editRemarks = null;
  }
}
