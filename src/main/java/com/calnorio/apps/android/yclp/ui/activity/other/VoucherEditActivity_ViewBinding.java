/*
 * Connects the eleven @BindView fields of VoucherEditActivity to views in its layout and releases
 * them again. The one-argument constructor uses the activity window's decor view as the search
 * root and passes it to the two-argument one, which looks up each id. findRequiredViewAsType
 * throws if an id is missing or its view is not of the expected class, so the layout must hold all
 * eleven views. unbind nulls the same fields and throws on a second call.
 */
package com.calnorio.apps.android.yclp.ui.activity.other;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnorio.apps.android.yclp.R;

public class VoucherEditActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind; the check at the start of unbind relies on that.
     */
    private VoucherEditActivity target;

    public VoucherEditActivity_ViewBinding(VoucherEditActivity target) {
        // The decor view holds the content set by setContentView, so binding before that call
        // would make the lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public VoucherEditActivity_ViewBinding(VoucherEditActivity target, View source) {
        this.target = target;

        // The quoted field names are used only in the exception message when a lookup fails.
        target.txtvVoucherPrice = Utils.findRequiredViewAsType(source, R.id.txtvVoucherPrice4VoucherEdit, "field 'txtvVoucherPrice'", TextView.class);
        target.txtvVoucherName = Utils.findRequiredViewAsType(source, R.id.txtvVoucherName4VoucherEdit, "field 'txtvVoucherName'", TextView.class);
        target.txtvPrice = Utils.findRequiredViewAsType(source, R.id.txtvPrice4VoucherEdit, "field 'txtvPrice'", TextView.class);
        target.txtvName = Utils.findRequiredViewAsType(source, R.id.txtvName4VoucherEdit, "field 'txtvName'", TextView.class);
        target.txtvSum = Utils.findRequiredViewAsType(source, R.id.txtvSum4VoucherEdit, "field 'txtvSum'", TextView.class);
        target.imgvClose = Utils.findRequiredViewAsType(source, R.id.imgvClose4VoucherEdit, "field 'imgvClose'", ImageView.class);
        target.imgvDecrease = Utils.findRequiredViewAsType(source, R.id.imgvDecrease4VoucherEdit, "field 'imgvDecrease'", ImageView.class);
        target.imgvIncrease = Utils.findRequiredViewAsType(source, R.id.imgvIncrease4VoucherEdit, "field 'imgvIncrease'", ImageView.class);
        target.editNum = Utils.findRequiredViewAsType(source, R.id.editNum4VoucherEdit, "field 'editNum'", EditText.class);
        target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btnConfirm4VoucherEdit, "field 'btnConfirm'", Button.class);
        target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btnDelete4VoucherEdit, "field 'btnDelete'", Button.class);
    }

    @Override
    public void unbind() {
        VoucherEditActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so this binder stops referring to the activity and
        // any further unbind throws.
        this.target = null;

        target.txtvVoucherPrice = null;
        target.txtvVoucherName = null;
        target.txtvPrice = null;
        target.txtvName = null;
        target.txtvSum = null;
        target.imgvClose = null;
        target.imgvDecrease = null;
        target.imgvIncrease = null;
        target.editNum = null;
        target.btnConfirm = null;
        target.btnDelete = null;
    }
}
