/*
 * Links LoginActivity's view fields to the views in a layout and clears them again. The
 * one-argument constructor searches the window's decor view, and the two-argument one searches a
 * given root. Every lookup is required, so a missing id or a wrong view type fails at binding time
 * rather than later. unbind nulls all the fields and may run only once.
 */
package com.calnorio.apps.android.yclp.ui.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnorio.apps.android.yclp.R;

public class LoginActivity_ViewBinding implements Unbinder {

    /**
     * Held until unbind; null afterwards is the marker that the bindings were cleared.
     */
    private LoginActivity target;

    public LoginActivity_ViewBinding(LoginActivity target) {
        // The decor view is the window's root, so any view inflated by setContentView is found;
        // setContentView therefore has to run first, as it does in onCreate.
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(LoginActivity target, View source) {

        this.target = target;

        // The quoted field description is used to name the field in the error raised when the view
        // is missing or has the wrong type.
        target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgvBack4Login, "field 'imgBack'", ImageView.class);
        target.editMobile = Utils.findRequiredViewAsType(source, R.id.editMobile4Login, "field 'editMobile'", EditText.class);
        target.editCode = Utils.findRequiredViewAsType(source, R.id.editCode4Login, "field 'editCode'", EditText.class);
        target.btnCode = Utils.findRequiredViewAsType(source, R.id.btnCode4Login, "field 'btnCode'", Button.class);
        target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btnLogin4Login, "field 'btnLogin'", Button.class);
        target.editWexinLogin = Utils.findRequiredViewAsType(source, R.id.editWeixinLogin4Login, "field 'editWexinLogin'", EditText.class);
        target.editAlipayLogin = Utils.findRequiredViewAsType(source, R.id.editAlipayLogin4Login, "field 'editAlipayLogin'", EditText.class);
        target.llayoutAgreement = Utils.findRequiredViewAsType(source, R.id.llayoutAgreement4Login, "field 'llayoutAgreement'", LinearLayout.class);
        target.txtvPrivacy = Utils.findRequiredViewAsType(source, R.id.txtvPrivacy4Login, "field 'txtvPrivacy'", TextView.class);
        target.txtvTipLoginAgain = Utils.findRequiredViewAsType(source, R.id.txtvTip4Login, "field 'txtvTipLoginAgain'", TextView.class);
    }

    @Override
    public void unbind() {

        LoginActivity target = this.target;
        if(target == null){
            // A second unbind fails here, because the first one already set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }

        // target is cleared before the fields, so the "cleared" state is recorded even while the
        // remaining fields are being nulled.
        this.target = null;
        target.imgBack = null;
        target.editMobile = null;
        target.editCode = null;
        target.btnCode = null;
        target.btnLogin = null;
        target.editWexinLogin = null;
        target.editAlipayLogin = null;
        target.llayoutAgreement = null;
        target.txtvPrivacy = null;
        target.txtvTipLoginAgain = null;
    }
}
