/*
 * Binds the seven views of a SelectViewHolder: a title, a combo label, a grid of voucher options,
 * and four labels for face value, bonus, total and price. The adapter fills the grid with a
 * VoucherSelectAdapter and writes its computed sums into the four labels. So all seven ids must
 * exist in the selection row layout.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.widget.WrapGridView;

public class VoucherAdapter$SelectViewHolder_ViewBinding implements Unbinder {
  private VoucherAdapter.SelectViewHolder target;

  public VoucherAdapter$SelectViewHolder_ViewBinding(VoucherAdapter.SelectViewHolder target,
      View source) {
    this.target = target;

    target.txtvTitle = Utils.findRequiredViewAsType(source, R.id.txtvTitle4ItemVoucher, "field 'txtvTitle'", TextView.class);
    target.txtvCombo = Utils.findRequiredViewAsType(source, R.id.txtvCombo4ItemVoucher, "field 'txtvCombo'", TextView.class);
    // The field is typed WrapGridView, so the view at this id must be that class or a subclass, or
    // the type check throws.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView4ItemVoucher, "field 'gridView'", WrapGridView.class);
    target.txtvVoucherValue = Utils.findRequiredViewAsType(source, R.id.txtvVoucherValue4ItemVoucher, "field 'txtvVoucherValue'", TextView.class);
    target.txtvPresentsValue = Utils.findRequiredViewAsType(source, R.id.txtvPresentsValue4ItemVoucher, "field 'txtvPresentsValue'", TextView.class);
    target.txtvSumValue = Utils.findRequiredViewAsType(source, R.id.txtvSumValue4ItemVoucher, "field 'txtvSumValue'", TextView.class);
    target.txtvVoucherPrice = Utils.findRequiredViewAsType(source, R.id.txtvVoucherPrice4ItemVoucher, "field 'txtvVoucherPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    VoucherAdapter.SelectViewHolder target = this.target;
    // A repeated unbind throws because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtvTitle = null;
    target.txtvCombo = null;
    target.gridView = null;
    target.txtvVoucherValue = null;
    target.txtvPresentsValue = null;
    target.txtvSumValue = null;
    target.txtvVoucherPrice = null;
  }
}
