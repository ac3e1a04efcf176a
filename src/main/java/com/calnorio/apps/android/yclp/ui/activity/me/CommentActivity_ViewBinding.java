/*
 * Binds CommentActivity's ten view fields to their layout IDs and clears them again on unbind. The
 * one-argument constructor searches from the window's decor view, while the two-argument one
 * accepts any root. Utils.findRequiredViewAsType fails at construction if an ID is missing or its
 * view has another type, and the quoted field text appears in that error. unbind nulls the stored
 * target before touching the fields, so a second call throws IllegalStateException.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kaelli.niceratingbar.NiceRatingBar;
import com.calnorio.apps.android.yclp.R;

public class CommentActivity_ViewBinding implements Unbinder {
  private CommentActivity target;

  public CommentActivity_ViewBinding(CommentActivity target) {
    // The decor view is the root of the whole window, so every view in the activity's layout is
    // reachable from it.
    this(target, target.getWindow().getDecorView());
  }

  public CommentActivity_ViewBinding(CommentActivity target, View source) {
    this.target = target;

    // Strings such as "field 'imgvBack'" are used only in the failure message when the lookup
    // fails.
    target.imgvBack = Utils.findRequiredViewAsType(source, R.id.imgvBack4Comment, "field 'imgvBack'", ImageView.class);
    target.llayoutCommodities = Utils.findRequiredViewAsType(source, R.id.llayoutCommodities4Comment, "field 'llayoutCommodities'", LinearLayout.class);
    target.txtvOrderSum = Utils.findRequiredViewAsType(source, R.id.txtvOrderSum4Comment, "field 'txtvOrderSum'", TextView.class);
    target.txtvOrderMoney = Utils.findRequiredViewAsType(source, R.id.txtvOrderMoney4Comment, "field 'txtvOrderMoney'", TextView.class);
    target.txtvOrderFreight = Utils.findRequiredViewAsType(source, R.id.txtvOrderFreight4Comment, "field 'txtvOrderFreight'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar4Comment, "field 'ratingBar'", NiceRatingBar.class);
    target.editComment = Utils.findRequiredViewAsType(source, R.id.editComment4Comment, "field 'editComment'", EditText.class);
    target.imgvPicture = Utils.findRequiredViewAsType(source, R.id.imgvPicture4Comment, "field 'imgvPicture'", ImageView.class);
    target.btnAnonymous = Utils.findRequiredViewAsType(source, R.id.btnAnonymous4Comment, "field 'btnAnonymous'", Button.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit4Comment, "field 'btnSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    CommentActivity target = this.target;
    // Because target is cleared before the fields, a repeated unbind is caught here rather than
    // nulling fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgvBack = null;
    target.llayoutCommodities = null;
    target.txtvOrderSum = null;
    target.txtvOrderMoney = null;
    target.txtvOrderFreight = null;
    target.ratingBar = null;
    target.editComment = null;
    target.imgvPicture = null;
    target.btnAnonymous = null;
    target.btnSubmit = null;
  }
}
