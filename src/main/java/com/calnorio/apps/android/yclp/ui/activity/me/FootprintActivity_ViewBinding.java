/*
 * Binds the footprint screen's header, refresh layout, grid and empty-state panel into the
 * activity's fields, and wires the empty-state button to sayHall. Missing or mistyped views fail
 * at construction. Unbind clears the fields and the button's listener, and it can run only once,
 * throwing if called again.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.calnorio.apps.android.yclp.R;

public class FootprintActivity_ViewBinding implements Unbinder {
  private FootprintActivity target;

  /**
   * The empty-state button is kept so unbind can detach its click listener.
   */
  private View view2131296693;

  public FootprintActivity_ViewBinding(FootprintActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FootprintActivity_ViewBinding(final FootprintActivity target, View source) {
    this.target = target;

    target.imgvBack = Utils.findRequiredViewAsType(source, R.id.imgvBack4MyFootprint, "field 'imgvBack'", ImageView.class);
    target.txtvAdd = Utils.findRequiredViewAsType(source, R.id.txtvAdd4MyFootprint, "field 'txtvAdd'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout4MyFootprint, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView4MyFootprint, "field 'recyclerView'", RecyclerView.class);
    target.empty_data = Utils.findRequiredViewAsType(source, R.id.empty_data, "field 'empty_data'", LinearLayout.class);
    view2131296693 = Utils.findRequiredView(source, R.id.go_to_good, "method 'sayHall'");
    // Filters out rapid repeat clicks before forwarding the clicked view to sayHall.
    view2131296693.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sayHall(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FootprintActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgvBack = null;
    target.txtvAdd = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.empty_data = null;

    // Removing the listener releases its captured reference to the activity before the view
    // reference itself is dropped.
    view2131296693.setOnClickListener(null);
    view2131296693 = null;
  }
}
