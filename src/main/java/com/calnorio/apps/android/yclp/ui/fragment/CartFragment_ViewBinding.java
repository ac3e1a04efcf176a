/*
 * Connects the cart layout to the fragment's fields. The constructor finds each view by id in the
 * given root, casts it to the declared type and stores it on the fragment. It then gives one more
 * view a click handler that forwards to the fragment's sayHall. unbind undoes this and works only
 * once.
 */
package com.calnorio.apps.android.yclp.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.calnorio.apps.android.yclp.R;

public class CartFragment_ViewBinding implements Unbinder {
  private CartFragment target;

  /**
   * Kept only so unbind can remove the listener it was given.
   */
  private View view7f0901b5;

  public CartFragment_ViewBinding(final CartFragment target, View source) {
    this.target = target;

    // Each lookup throws with the quoted description if the id is missing or the view has another
    // type, so the layout must define all of these views.
    target.imgvClear = Utils.findRequiredViewAsType(source, R.id.imgvClear4Cart, "field 'imgvClear'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout4Cart, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView4Cart, "field 'recyclerView'", RecyclerView.class);
    target.imgvSelectAll = Utils.findRequiredViewAsType(source, R.id.imgvSelectAll4CartOrder, "field 'imgvSelectAll'", ImageView.class);
    target.txtvSelectedNum = Utils.findRequiredViewAsType(source, R.id.txtvSelectedNum4CartOrder, "field 'txtvSelectedNum'", TextView.class);
    target.txtvSum = Utils.findRequiredViewAsType(source, R.id.txtvSum4CartOrder, "field 'txtvSum'", TextView.class);
    target.btnPay = Utils.findRequiredViewAsType(source, R.id.btnPay4CartOrder, "field 'btnPay'", Button.class);
    target.empty_data = Utils.findRequiredViewAsType(source, R.id.empty_data, "field 'empty_data'", LinearLayout.class);
    view7f0901b5 = Utils.findRequiredView(source, R.id.go_to_good, "method 'sayHall'");
    // The debouncing listener drops rapid repeat clicks before it calls sayHall with the clicked
    // view.
    view7f0901b5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sayHall(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CartFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgvClear = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.imgvSelectAll = null;
    target.txtvSelectedNum = null;
    target.txtvSum = null;
    target.btnPay = null;
    target.empty_data = null;

    // With the listener removed, the view no longer reaches the fragment through the anonymous
    // handler.
    view7f0901b5.setOnClickListener(null);
    view7f0901b5 = null;
  }
}
