/*
 * Binds the sixteen view fields of a MineAdapter.UserHolder to views found by id inside one item
 * view. The views cover the profile header (service text, avatar, name, points icon and text,
 * login prompt), four summary counters, and the order-status entries. The constructor fills every
 * field in one pass. unbind clears them and may run only once per binding.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.calnorio.apps.android.yclp.R;

public class MineAdapter$UserHolder_ViewBinding implements Unbinder {
  private MineAdapter.UserHolder target;

  /**
   * source is the inflated item view; every id below must exist in it, or the first missing one
   * throws before later fields are set.
   */
  public MineAdapter$UserHolder_ViewBinding(MineAdapter.UserHolder target, View source) {
    this.target = target;

    target.txtvService = Utils.findRequiredViewAsType(source, R.id.txtvService4ItemMineInfo, "field 'txtvService'", TextView.class);
    // The avatar is checked against RoundedImageView, so the layout must declare that exact view
    // class or its subclass for the cast to pass.
    target.imgvAvatar = Utils.findRequiredViewAsType(source, R.id.imgvAvatar4ItemMineInfo, "field 'imgvAvatar'", RoundedImageView.class);
    target.txtvName = Utils.findRequiredViewAsType(source, R.id.txtvName4ItemMineInfo, "field 'txtvName'", TextView.class);
    target.imgvPoint = Utils.findRequiredViewAsType(source, R.id.imgvPoint4ItemInfo, "field 'imgvPoint'", ImageView.class);
    target.txtvPoint = Utils.findRequiredViewAsType(source, R.id.txtvPoint4ItemInfo, "field 'txtvPoint'", TextView.class);
    target.txtvLoginPrompt = Utils.findRequiredViewAsType(source, R.id.txtvLoginPrompt4ItemInfo, "field 'txtvLoginPrompt'", TextView.class);
    // Each counter layout is typed only as LinearLayout; MineAdapter later reads child 0 of each
    // as a TextView, which this lookup does not check.
    target.llayoutWallet = Utils.findRequiredViewAsType(source, R.id.llayoutWallet4ItemMineInfo, "field 'llayoutWallet'", LinearLayout.class);
    target.llayoutMyFootprint = Utils.findRequiredViewAsType(source, R.id.llayoutMyFootprint4ItemMineInfo, "field 'llayoutMyFootprint'", LinearLayout.class);
    target.llayoutMyCollection = Utils.findRequiredViewAsType(source, R.id.llayoutMyCollection4ItemMineInfo, "field 'llayoutMyCollection'", LinearLayout.class);
    target.llayoutDiscountCoupon = Utils.findRequiredViewAsType(source, R.id.llayoutDiscountCoupon4ItemMineInfo, "field 'llayoutDiscountCoupon'", LinearLayout.class);
    // The order-related ids share the 4MineOrder suffix but are bound on the same holder as the
    // profile header, so both sections must sit in one item layout.
    target.txtvAllOrder = Utils.findRequiredViewAsType(source, R.id.txtvAllOrder4MineOrder, "field 'txtvAllOrder'", TextView.class);
    target.llayoutToPay = Utils.findRequiredViewAsType(source, R.id.llayoutToPay4MineOrder, "field 'llayoutToPay'", LinearLayout.class);
    target.llayoutToDeliver = Utils.findRequiredViewAsType(source, R.id.llayoutToDeliver4MineOrder, "field 'llayoutToDeliver'", LinearLayout.class);
    target.llayoutToReceive = Utils.findRequiredViewAsType(source, R.id.llayoutToReceive4MineOrder, "field 'llayoutToReceive'", LinearLayout.class);
    target.llayoutToAppraise = Utils.findRequiredViewAsType(source, R.id.llayoutToAppraise4MineOrder, "field 'llayoutToAppraise'", LinearLayout.class);
    target.llayoutToRefund = Utils.findRequiredViewAsType(source, R.id.llayoutToRefund4MineOrder, "field 'llayoutToRefund'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MineAdapter.UserHolder target = this.target;
    // target doubles as the bound flag: null means unbind already ran, and a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared in the same order they were bound; order does not matter, but every field
    // bound above must be nulled here.
    target.txtvService = null;
    target.imgvAvatar = null;
    target.txtvName = null;
    target.imgvPoint = null;
    target.txtvPoint = null;
    target.txtvLoginPrompt = null;
    target.llayoutWallet = null;
    target.llayoutMyFootprint = null;
    target.llayoutMyCollection = null;
    target.llayoutDiscountCoupon = null;
    target.txtvAllOrder = null;
    target.llayoutToPay = null;
    target.llayoutToDeliver = null;
    target.llayoutToReceive = null;
    target.llayoutToAppraise = null;
    target.llayoutToRefund = null;
  }
}
