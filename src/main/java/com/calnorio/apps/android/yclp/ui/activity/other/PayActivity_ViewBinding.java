/*
 * Fills PayActivity's six view fields by id from a source view and clears them again on unbind.
 * Utils.findRequiredViewAsType fails when a view is missing or of the wrong type, so the layout
 * must contain all six ids with matching classes. The one-argument constructor searches the
 * window's decor view, so it only works after setContentView. unbind clears target first, so a
 * second call throws instead of clearing twice.
 */
package com.calnorio.apps.android.yclp.ui.activity.other;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnorio.apps.android.yclp.R;

public class PayActivity_ViewBinding implements Unbinder {
    private PayActivity target;

    public PayActivity_ViewBinding(PayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PayActivity_ViewBinding(PayActivity target, View source) {
        this.target = target;

        target.imgvBack = Utils.findRequiredViewAsType(source, R.id.imgvBack4Pay, "field 'imgvBack'", ImageView.class);
        target.txtvMoney = Utils.findRequiredViewAsType(source, R.id.txtvMoney4Pay, "field 'txtvMoney'", TextView.class);
        target.llayoutWeixin = Utils.findRequiredViewAsType(source, R.id.llayoutWeixin4Pay, "field 'llayoutWeixin'", LinearLayout.class);
        target.llayoutAlipay = Utils.findRequiredViewAsType(source, R.id.llayoutAlipay4Pay, "field 'llayoutAlipay'", LinearLayout.class);
        target.llayoutVoucherPay = Utils.findRequiredViewAsType(source, R.id.llayoutVoucherPay4Pay, "field 'llayoutVoucherPay'", LinearLayout.class);
        target.btnPay = Utils.findRequiredViewAsType(source, R.id.btnPay4Pay, "field 'btnPay'", Button.class);
    }

    @Override
    public void unbind() {
        PayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgvBack = null;
        target.txtvMoney = null;
        target.llayoutWeixin = null;
        target.llayoutAlipay = null;
        target.llayoutVoucherPay = null;
        target.btnPay = null;
    }
}
