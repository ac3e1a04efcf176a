/*
 * Fills the five view fields of an InfoViewHolder from its item view and sets them back to null on
 * unbind. The holder's constructor reaches this class through ButterKnife.bind. So the row that
 * the adapter inflates for an InfoViewHolder must contain all five ids.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnorio.apps.android.yclp.R;

public class VoucherAdapter$InfoViewHolder_ViewBinding implements Unbinder {
  private VoucherAdapter.InfoViewHolder target;

  public VoucherAdapter$InfoViewHolder_ViewBinding(VoucherAdapter.InfoViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of another type, throws while the holder is
    // being built.
    target.txtvNickname = Utils.findRequiredViewAsType(source, R.id.txtvNickname4ItemVoucher, "field 'txtvNickname'", TextView.class);
    target.txtvExpiration = Utils.findRequiredViewAsType(source, R.id.txtvExpiration4ItemVoucher, "field 'txtvExpiration'", TextView.class);
    target.txtvVouchers = Utils.findRequiredViewAsType(source, R.id.txtvVouchers4ItemVoucher, "field 'txtvVouchers'", TextView.class);
    target.txtvDetail = Utils.findRequiredViewAsType(source, R.id.txtvDetail4ItemVoucher, "field 'txtvDetail'", TextView.class);
    target.txtvDispatch = Utils.findRequiredViewAsType(source, R.id.txtvDispatch4ItemVoucher, "field 'txtvDispatch'", TextView.class);
  }

  @Override
  public void unbind() {
    VoucherAdapter.InfoViewHolder target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtvNickname = null;
    target.txtvExpiration = null;
    target.txtvVouchers = null;
    target.txtvDetail = null;
    target.txtvDispatch = null;
  }
}
