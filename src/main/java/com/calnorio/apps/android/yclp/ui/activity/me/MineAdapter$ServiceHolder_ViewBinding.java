/*
 * Binds the six LinearLayout fields of a MineAdapter.ServiceHolder to views found by id inside one
 * item view, and clears them again on unbind. The constructor does every lookup at once, and
 * unbind may run only once afterwards.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnorio.apps.android.yclp.R;

public class MineAdapter$ServiceHolder_ViewBinding implements Unbinder {
  private MineAdapter.ServiceHolder target;

  public MineAdapter$ServiceHolder_ViewBinding(MineAdapter.ServiceHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not a
    // LinearLayout; the quoted text names the field in that error.
    target.llayoutInviteGift = Utils.findRequiredViewAsType(source, R.id.llayoutInviteGift4MineService, "field 'llayoutInviteGift'", LinearLayout.class);
    target.llayoutMyAddress = Utils.findRequiredViewAsType(source, R.id.llayoutMyAddress4MineService, "field 'llayoutMyAddress'", LinearLayout.class);
    target.llayoutFeedback = Utils.findRequiredViewAsType(source, R.id.llayoutFeedback4MineService, "field 'llayoutFeedback'", LinearLayout.class);
    target.llayoutSetting = Utils.findRequiredViewAsType(source, R.id.llayoutSetting4MineService, "field 'llayoutSetting'", LinearLayout.class);
    // llayoutVip is looked up under the member-center id ending in Copy, so this id must match the
    // one in the holder's annotation.
    target.llayoutVip = Utils.findRequiredViewAsType(source, R.id.llayoutMemberCenter4MineServiceCopy, "field 'llayoutVip'", LinearLayout.class);
    target.order_after = Utils.findRequiredViewAsType(source, R.id.order_after, "field 'order_after'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MineAdapter.ServiceHolder target = this.target;
    // A second unbind call fails here, because the first call set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the holder from keeping these views alive after unbinding.
    target.llayoutInviteGift = null;
    target.llayoutMyAddress = null;
    target.llayoutFeedback = null;
    target.llayoutSetting = null;
    target.llayoutVip = null;
    target.order_after = null;


  }
}
