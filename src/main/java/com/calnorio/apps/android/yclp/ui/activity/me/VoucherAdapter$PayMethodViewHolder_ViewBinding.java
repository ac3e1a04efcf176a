/*
 * Binds the two pay-method rows of a PayMethodViewHolder as LinearLayouts and nulls them on
 * unbind. The adapter reads child index 2 of each row as an ImageView, so both rows need that
 * child.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnorio.apps.android.yclp.R;

public class VoucherAdapter$PayMethodViewHolder_ViewBinding implements Unbinder {
  private VoucherAdapter.PayMethodViewHolder target;

  public VoucherAdapter$PayMethodViewHolder_ViewBinding(VoucherAdapter.PayMethodViewHolder target,
      View source) {
    this.target = target;

    target.llayoutWeixin = Utils.findRequiredViewAsType(source, R.id.llayoutWeixin4ItemVoucher, "field 'llayoutWeixin'", LinearLayout.class);
    target.llayoutAlipay = Utils.findRequiredViewAsType(source, R.id.llayoutAlipay4ItemVoucher, "field 'llayoutAlipay'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VoucherAdapter.PayMethodViewHolder target = this.target;
    // Throws on a repeated unbind, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llayoutWeixin = null;
    target.llayoutAlipay = null;
  }
}
