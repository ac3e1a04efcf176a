/*
 * Binds the ten views of a cart row holder to the views with matching ids in the row layout, and
 * later releases them. The constructor looks up each required view under the source view, casts it
 * to the field's type and stores it in the holder. unbind drops the holder reference first and
 * then nulls every field it set, so it can run only once per binding.
 */
package com.calnorio.apps.android.yclp.ui.activity.cart;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnorio.apps.android.yclp.R;

public class CartAdapter$CartOrderHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; it is set to null by unbind, which marks the bindings
   * as cleared.
   */
  private CartAdapter.CartOrderHolder target;

  @UiThread
  public CartAdapter$CartOrderHolder_ViewBinding(CartAdapter.CartOrderHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing under source or the view has
    // another type. The quoted field name is used in that error message.
    target.imgvSelect = Utils.findRequiredViewAsType(source, R.id.imgvSelect4CartOrder, "field 'imgvSelect'", ImageView.class);
    target.imgvPicture = Utils.findRequiredViewAsType(source, R.id.imgvPicture4CartOrder, "field 'imgvPicture'", ImageView.class);
    target.txtvName = Utils.findRequiredViewAsType(source, R.id.txtvName4CartOrder, "field 'txtvName'", TextView.class);
    target.txtvNum = Utils.findRequiredViewAsType(source, R.id.txtvNum4CartOrder, "field 'txtvNum'", TextView.class);
    target.imgvSubtract = Utils.findRequiredViewAsType(source, R.id.imgvSubtract4CartOrder, "field 'imgvSubtract'", ImageView.class);
    target.editNum = Utils.findRequiredViewAsType(source, R.id.editNum4CartOrder, "field 'editNum'", TextView.class);
    target.imgvAdd = Utils.findRequiredViewAsType(source, R.id.imgvAdd4CartOrder, "field 'imgvAdd'", ImageView.class);
    target.txtvPrice = Utils.findRequiredViewAsType(source, R.id.txtvPrice4CartOrder, "field 'txtvPrice'", TextView.class);
    target.txtvSpec = Utils.findRequiredViewAsType(source, R.id.txtvSpec4CartOrder, "field 'txtvSpec'", TextView.class);
    target.add_remarks = Utils.findRequiredViewAsType(source, R.id.add_remarks, "field 'add_remarks'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartAdapter.CartOrderHolder target = this.target;
    // A second unbind call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so the check above catches any later
    // call.
    this.target = null;

    target.imgvSelect = null;
    target.imgvPicture = null;
    target.txtvName = null;
    target.txtvNum = null;
    target.imgvSubtract = null;
    target.editNum = null;
    target.imgvAdd = null;
    target.txtvPrice = null;
    target.txtvSpec = null;
    target.add_remarks = null;
  }
}
