/*
 * Connects each @BindView field of VoucherDispatchActivity to its view in the layout and releases
 * them again. The one-argument constructor searches the activity window's decor view, and the
 * two-argument one does the lookups. unbind nulls the same seven fields and can succeed only once.
 */
package com.calnorio.apps.android.yclp.ui.activity.other;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.calnorio.apps.android.yclp.R;

public class VoucherDispatchActivity_ViewBinding implements Unbinder {
    private VoucherDispatchActivity target;

    public VoucherDispatchActivity_ViewBinding(VoucherDispatchActivity target) {
        // The decor view is the window's root, so ids from the content view are found only after
        // setContentView has run.
        this(target, target.getWindow().getDecorView());
    }

    public VoucherDispatchActivity_ViewBinding(VoucherDispatchActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent under source or its view is not of the given
        // class; the quoted field name appears only in that error.
        target.imgvBack = Utils.findRequiredViewAsType(source, R.id.imgvBack4VoucherDispatch, "field 'imgvBack'", ImageView.class);
        target.imgvClose = Utils.findRequiredViewAsType(source, R.id.imgvClose4VoucherDispatch, "field 'imgvClose'", ImageView.class);
        target.editVouchers = Utils.findRequiredViewAsType(source, R.id.editVouchers4VoucherDispatch, "field 'editVouchers'", EditText.class);
        target.editMobile = Utils.findRequiredViewAsType(source, R.id.editMobile4VoucherDispatch, "field 'editMobile'", EditText.class);
        target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btnRecommend4VoucherDispatch, "field 'btnAdd'", Button.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout4VoucherDispatch, "field 'refreshLayout'", TwinklingRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView4VoucherDispatch, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        VoucherDispatchActivity target = this.target;
        // target is set to null on the first call, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgvBack = null;
        target.imgvClose = null;
        target.editVouchers = null;
        target.editMobile = null;
        target.btnAdd = null;
        target.refreshLayout = null;
        target.recyclerView = null;
    }
}
