/*
 * Looks up the two coupon text views in a CouponViewHolder's item view and assigns them to its
 * fields, then clears those fields again on unbind. Required lookups throw if either id is missing
 * from the inflated item layout.
 */
package com.calnorio.apps.android.yclp.ui.activity.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnorio.apps.android.yclp.R;

public class NewerCouponAdapter$CouponViewHolder_ViewBinding implements Unbinder {
    private NewerCouponAdapter.CouponViewHolder target;

    public NewerCouponAdapter$CouponViewHolder_ViewBinding(NewerCouponAdapter.CouponViewHolder target, View source) {
        this.target = target;

        target.txtvVouchers = Utils.findRequiredViewAsType(source, R.id.txtvVouchersItemHomeCoupon, "field 'txtvVouchers'", TextView.class);
        target.txtvScope = Utils.findRequiredViewAsType(source, R.id.txtvScope4ItemHomeCoupon, "field 'txtvScope'", TextView.class);
    }

    @Override
    public void unbind() {
        NewerCouponAdapter.CouponViewHolder target = this.target;
        // unbind may run only once per binding; later calls throw IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtvVouchers = null;
        target.txtvScope = null;
    }
}
