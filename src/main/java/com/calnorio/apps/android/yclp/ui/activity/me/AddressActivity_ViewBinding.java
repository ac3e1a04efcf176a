/*
 * Fills AddressActivity's four bound view fields by looking up their IDs in a source view, and
 * nulls them again on unbind. Utils.findRequiredViewAsType fails when a view is missing or of the
 * wrong type, and the quoted field name is used in that failure. After unbind the target is
 * cleared, so a second call throws IllegalStateException.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.calnorio.apps.android.yclp.R;

public class AddressActivity_ViewBinding implements Unbinder {
  private AddressActivity target;

  public AddressActivity_ViewBinding(AddressActivity target) {
    // Looks views up from the window's decor view, so the layout must already be set;
    // AddressActivity calls setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public AddressActivity_ViewBinding(AddressActivity target, View source) {
    this.target = target;

    target.imgvBack = Utils.findRequiredViewAsType(source, R.id.imgvBack4Address, "field 'imgvBack'", ImageView.class);
    target.txtvAdd = Utils.findRequiredViewAsType(source, R.id.txtvAdd4Address, "field 'txtvAdd'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout4Address, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView4Address, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AddressActivity target = this.target;
    // Guards against a double unbind, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgvBack = null;
    target.txtvAdd = null;
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
