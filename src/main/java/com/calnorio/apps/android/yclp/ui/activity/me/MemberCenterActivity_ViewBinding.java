/*
 * Binds MemberCenterActivity's four views to their fields and clears them again on unbind. The
 * constructor and unbind must cover the same fields, and unbind may run only once.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.calnorio.apps.android.yclp.R;

public class MemberCenterActivity_ViewBinding implements Unbinder {
  private MemberCenterActivity target;

  public MemberCenterActivity_ViewBinding(MemberCenterActivity target) {
    // Searches from the window's decor view, so the ids must be in the content layout set in
    // onCreate.
    this(target, target.getWindow().getDecorView());
  }

  public MemberCenterActivity_ViewBinding(MemberCenterActivity target, View source) {
    this.target = target;

    target.imgvBack = Utils.findRequiredViewAsType(source, R.id.imgvBack4MemberCenter, "field 'imgvBack'", ImageView.class);
    target.imgvInfo = Utils.findRequiredViewAsType(source, R.id.imgvInfo4MemberCenter, "field 'imgvInfo'", ImageView.class);
    // Fails at bind time if the view with this id is not a TwinklingRefreshLayout.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout4MemberCenter, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView4MemberCenter, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MemberCenterActivity target = this.target;
    // Guards against a second unbind; the target is nulled just below so a repeat call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgvBack = null;
    target.imgvInfo = null;
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
