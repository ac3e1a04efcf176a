/*
 * Binds ten view fields of AddressAddActivity to views looked up by id, and later clears them. The
 * one-argument constructor searches from the activity window's decor view and delegates to the
 * two-argument one, which fills each field. unbind may run once per binding: it drops the stored
 * activity and sets every bound field back to null.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnorio.apps.android.yclp.R;

public class AddressAddActivity_ViewBinding implements Unbinder {
    private AddressAddActivity target;

    public AddressAddActivity_ViewBinding(AddressAddActivity target) {
        // The decor view is the root of the whole window, so every view in the activity's layout
        // can be found under it.
        this(target, target.getWindow().getDecorView());
    }

    public AddressAddActivity_ViewBinding(AddressAddActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not of the given class;
        // the quoted text names the field in that error.
        target.imgvBack = Utils.findRequiredViewAsType(source, R.id.imgvBack4AddressAdd, "field 'imgvBack'", ImageView.class);
        target.txtvSave = Utils.findRequiredViewAsType(source, R.id.txtvSave4AddressAdd, "field 'txtvSave'", TextView.class);
        target.editReceiver = Utils.findRequiredViewAsType(source, R.id.editReceiver4AddressAdd, "field 'editReceiver'", EditText.class);
        target.editMobile = Utils.findRequiredViewAsType(source, R.id.editMobile4AddressAdd, "field 'editMobile'", EditText.class);
        target.editAddress = Utils.findRequiredViewAsType(source, R.id.editAddress4AddressAdd, "field 'editAddress'", EditText.class);
        target.imgvLocation = Utils.findRequiredViewAsType(source, R.id.imgvLocation4AddressAdd, "field 'imgvLocation'", ImageView.class);
        target.editDetailAddress = Utils.findRequiredViewAsType(source, R.id.editDetailAddress4AddressAdd, "field 'editDetailAddress'", EditText.class);
        target.llayoutFlag = Utils.findRequiredViewAsType(source, R.id.llayoutFlag4AddressAdd, "field 'llayoutFlag'", LinearLayout.class);
        target.imgvIsDefault = Utils.findRequiredViewAsType(source, R.id.imgvIsDefault4AddressAdd, "field 'imgvIsDefault'", ImageView.class);
        target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btnDelete4AddressAdd, "field 'btnDelete'", Button.class);
    }

    @Override
    public void unbind() {
        AddressAddActivity target = this.target;
        // A second call fails here, since the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field stops the activity from keeping references to these views after
        // unbinding.
        target.imgvBack = null;
        target.txtvSave = null;
        target.editReceiver = null;
        target.editMobile = null;
        target.editAddress = null;
        target.imgvLocation = null;
        target.editDetailAddress = null;
        target.llayoutFlag = null;
        target.imgvIsDefault = null;
        target.btnDelete = null;
    }
}
