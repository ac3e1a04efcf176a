/*
 * Binds the VIP center activity's views to its fields and its clicks to one handler. The
 * constructor looks up seven views by id and stores them in the activity's fields. It then
 * attaches a debouncing click listener to four more views, and each listener forwards the clicked
 * view to the activity's sayHall. unbind undoes this by clearing the activity fields and detaching
 * the listeners, and it may run only once per instance.
 */
package com.calnorio.apps.android.yclp.ui.activity.vip;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnorio.apps.android.yclp.R;

public class VIPCenterActivity_ViewBinding implements Unbinder {
  private VIPCenterActivity target;

  private View backView;

  private View lgSubmitView;

  private View payAlipayView;

  private View payWeixinView;

  /**
   * With only the activity given, lookups search its window's decor view, so they cover the whole
   * layout set by setContentView.
   */
  public VIPCenterActivity_ViewBinding(VIPCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VIPCenterActivity_ViewBinding(final VIPCenterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the id is missing from source or the
    // view is not of the given class. A layout that drops one of these ids therefore fails at
    // construction.
    target.alipay_image = Utils.findRequiredViewAsType(source, R.id.alipay_image, "field 'alipay_image'", ImageView.class);
    target.image_weixin = Utils.findRequiredViewAsType(source, R.id.image_weixin, "field 'image_weixin'", ImageView.class);
    target.pay_price = Utils.findRequiredViewAsType(source, R.id.pay_price, "field 'pay_price'", TextView.class);
    target.btn_price = Utils.findRequiredViewAsType(source, R.id.btn_price, "field 'btn_price'", TextView.class);
    target.btn_type = Utils.findRequiredViewAsType(source, R.id.btn_type, "field 'btn_type'", TextView.class);
    target.btn_description = Utils.findRequiredViewAsType(source, R.id.btn_description, "field 'btn_description'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'recyclerView'", RecyclerView.class);
    // All four click targets share one handler, and sayHall tells them apart by the id of the view
    // it receives. Each view is kept in a field only so that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.back, "method 'sayHall'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sayHall(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lg_submit, "method 'sayHall'");
    lgSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sayHall(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_alipay, "method 'sayHall'");
    payAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sayHall(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_weixin, "method 'sayHall'");
    payWeixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sayHall(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VIPCenterActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.alipay_image = null;
    target.image_weixin = null;
    target.pay_price = null;
    target.btn_price = null;
    target.btn_type = null;
    target.btn_description = null;
    target.recyclerView = null;

    // Removing the listeners drops their references to the activity, so the views no longer hold
    // it after unbinding.
    backView.setOnClickListener(null);
    backView = null;
    lgSubmitView.setOnClickListener(null);
    lgSubmitView = null;
    payAlipayView.setOnClickListener(null);
    payAlipayView = null;
    payWeixinView.setOnClickListener(null);
    payWeixinView = null;
  }
}
