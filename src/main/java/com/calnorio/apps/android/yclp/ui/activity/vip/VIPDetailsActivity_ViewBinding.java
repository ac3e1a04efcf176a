/*
 * Connects the VIP details activity's back view to its sayHall method through a debouncing click
 * listener, and unbind detaches that listener. No fields of the activity are set.
 */
package com.calnorio.apps.android.yclp.ui.activity.vip;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnorio.apps.android.yclp.R;

public class VIPDetailsActivity_ViewBinding implements Unbinder {
  private VIPDetailsActivity target;

  private View backView;

  public VIPDetailsActivity_ViewBinding(VIPDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VIPDetailsActivity_ViewBinding(final VIPDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the source has no back view, so binding needs the content view already set.
    view = Utils.findRequiredView(source, R.id.back, "method 'sayHall'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sayHall(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VIPDetailsActivity target = this.target;
    // unbind works once per instance; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
