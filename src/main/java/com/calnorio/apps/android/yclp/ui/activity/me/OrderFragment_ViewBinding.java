/*
 * Copies the refresh layout, list, empty-state container and hint text into OrderFragment, and
 * routes clicks on go_to_good to sayHall. Clicks pass through DebouncingOnClickListener, which
 * drops a click that follows another too closely. The go_to_good view is kept in a field so that
 * unbind can remove its listener. unbind clears every field it set and throws on a second call.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.calnorio.apps.android.yclp.R;

public class OrderFragment_ViewBinding implements Unbinder {
  private OrderFragment target;

  private View goToGoodView;

  /**
   * The source is the fragment's inflated layout, which must contain every required id, or the
   * lookup throws.
   */
  public OrderFragment_ViewBinding(final OrderFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout4Order, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView4Order, "field 'recyclerView'", RecyclerView.class);
    target.empty_data = Utils.findRequiredViewAsType(source, R.id.empty_data, "field 'empty_data'", LinearLayout.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.go_to_good, "method 'sayHall'");
    goToGoodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sayHall(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.empty_data = null;
    target.tips = null;

    // Removing the listener stops the view from calling into the fragment after unbinding.
    goToGoodView.setOnClickListener(null);
    goToGoodView = null;
  }
}
