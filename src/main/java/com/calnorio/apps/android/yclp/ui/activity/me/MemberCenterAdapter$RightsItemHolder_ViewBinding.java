/*
 * Fills a RightsItemHolder's three view fields from one inflated row and clears them on unbind,
 * which may run only once.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnorio.apps.android.yclp.R;

public class MemberCenterAdapter$RightsItemHolder_ViewBinding implements Unbinder {
  private MemberCenterAdapter.RightsItemHolder target;

  public MemberCenterAdapter$RightsItemHolder_ViewBinding(MemberCenterAdapter.RightsItemHolder target,
      View source) {
    this.target = target;

    target.imgvPicture = Utils.findRequiredViewAsType(source, R.id.imgvPicture4ItemMemberCenter, "field 'imgvPicture'", ImageView.class);
    target.txtvTitle = Utils.findRequiredViewAsType(source, R.id.txtvTitle4ItemMemberCenter, "field 'txtvTitle'", TextView.class);
    // findRequiredView does no type check because the field is a plain View. It still throws if
    // the id is absent from the row.
    target.viewCover = Utils.findRequiredView(source, R.id.viewCover4ItemMemberCenter, "field 'viewCover'");
  }

  @Override
  public void unbind() {
    MemberCenterAdapter.RightsItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated call hits the guard above.
    this.target = null;

    target.imgvPicture = null;
    target.txtvTitle = null;
    target.viewCover = null;
  }
}
