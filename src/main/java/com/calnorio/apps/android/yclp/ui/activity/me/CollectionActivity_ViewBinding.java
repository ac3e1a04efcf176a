/*
 * Connects CollectionActivity's annotated fields to views found in its window and routes clicks on
 * R.id.go_to_good to sayHall. The one-argument constructor searches the activity's decor view, and
 * the two-argument constructor does the lookups. unbind clears every field and the click listener
 * so the views are no longer held.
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

public class CollectionActivity_ViewBinding implements Unbinder {
  private CollectionActivity target;

  /**
   * Kept so that unbind can remove the click listener set on this view.
   */
  private View view7f0901b5;

  public CollectionActivity_ViewBinding(CollectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CollectionActivity_ViewBinding(final CollectionActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the view is missing or has another type, and the string names the
    // field in that error.
    target.imgvBack = Utils.findRequiredViewAsType(source, R.id.imgvBack4MyCollection, "field 'imgvBack'", ImageView.class);
    target.txtvService = Utils.findRequiredViewAsType(source, R.id.txtvService4MyCollection, "field 'txtvService'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout4MyCollection, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView4MyCollection, "field 'recyclerView'", RecyclerView.class);
    target.empty_data = Utils.findRequiredViewAsType(source, R.id.empty_data, "field 'empty_data'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.go_to_good, "method 'sayHall'");
    view7f0901b5 = view;
    // Clicks pass through DebouncingOnClickListener, which drops rapid repeat clicks, before they
    // reach sayHall.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sayHall(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CollectionActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgvBack = null;
    target.txtvService = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.empty_data = null;

    view7f0901b5.setOnClickListener(null);
    view7f0901b5 = null;
  }
}
