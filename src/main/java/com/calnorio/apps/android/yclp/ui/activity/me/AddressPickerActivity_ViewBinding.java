/*
 * Binds six views of an AddressPickerActivity, including its map view, to that activity's fields
 * by resource id, and sets those fields back to null on unbind. The one-argument constructor
 * searches the activity window's decor view. The two-argument constructor searches whatever root
 * it is given. Each lookup demands that the view exists and has the stated type, so a layout
 * without one of these ids fails at bind time.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.calnorio.apps.android.yclp.R;

public class AddressPickerActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind. Null then marks the binding as cleared.
   */
  private AddressPickerActivity target;

  @UiThread
  public AddressPickerActivity_ViewBinding(AddressPickerActivity target) {
    // Uses the decor view so the lookups cover the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressPickerActivity_ViewBinding(AddressPickerActivity target, View source) {
    this.target = target;

    target.imgvBack = Utils.findRequiredViewAsType(source, R.id.imgvBack4AddressPicker, "field 'imgvBack'", ImageView.class);
    target.txtvConfirm = Utils.findRequiredViewAsType(source, R.id.txtvConfirm4AddressPicker, "field 'txtvConfirm'", TextView.class);
    target.btnLocation = Utils.findRequiredViewAsType(source, R.id.btnLocation4AddressPicker, "field 'btnLocation'", Button.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.lstvResult4AddressPicker, "field 'listView'", ListView.class);
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.editSearch4AddressPicker, "field 'editSearch'", EditText.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView4AddressPicker, "field 'mapView'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressPickerActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views, so the binding cannot be reused afterwards.
    this.target = null;

    target.imgvBack = null;
    target.txtvConfirm = null;
    target.btnLocation = null;
    target.listView = null;
    target.editSearch = null;
    target.mapView = null;
  }
}
