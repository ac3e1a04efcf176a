/*
 * ButterKnife binding for OrderConfirmActivity. It assigns six views to the activity's fields: the
 * back image, the title text, a SwipeRefreshLayout, a LoadMoreRecyclerView, and the cancel and pay
 * buttons. The single-argument constructor searches the whole window, and unbind nulls every field
 * once.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.widget.LoadMoreRecyclerView;

public class OrderConfirmActivity_ViewBinding implements Unbinder {
  private OrderConfirmActivity target;

  public OrderConfirmActivity_ViewBinding(OrderConfirmActivity target) {
    // Delegates to the two-argument constructor with the window's decor view as root, so it must
    // run after setContentView has installed the layout.
    this(target, target.getWindow().getDecorView());
  }

  public OrderConfirmActivity_ViewBinding(OrderConfirmActivity target, View source) {
    this.target = target;

    target.imgvBack = Utils.findRequiredViewAsType(source, R.id.imgvBack4OrderConfirm, "field 'imgvBack'", ImageView.class);
    target.txtvTitle = Utils.findRequiredViewAsType(source, R.id.txtvTitle4OrderConfirm, "field 'txtvTitle'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout4OrderConfirm, "field 'refreshLayout'", SwipeRefreshLayout.class);
    // The id must belong to the project's LoadMoreRecyclerView widget, not a plain RecyclerView,
    // or the typed lookup throws.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView4OrderConfirm, "field 'recyclerView'", LoadMoreRecyclerView.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel4OrderConfirm, "field 'btnCancel'", Button.class);
    target.btnPay = Utils.findRequiredViewAsType(source, R.id.btnPay4OrderConfirm, "field 'btnPay'", Button.class);
  }

  @Override
  public void unbind() {
    OrderConfirmActivity target = this.target;
    // Refuses a second unbind, because the target reference was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgvBack = null;
    target.txtvTitle = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.btnCancel = null;
    target.btnPay = null;
  }
}
