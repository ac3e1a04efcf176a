/*
 * Wires the nine views of the product info row: the banner, the price, the old price, the name,
 * the description, the stock, the minus and plus images and the quantity box. The constructor
 * resolves each view by id in the passed root view and writes it into the holder. Unbind clears
 * the target reference and then nulls every one of those fields. A second unbind throws an
 * IllegalStateException because the reference is already null.
 */
package com.calnorio.apps.android.yclp.ui.activity.category;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnorio.apps.android.yclp.R;
import com.youth.banner.Banner;

public class CommodityAdapter$InfoViewHolder_ViewBinding implements Unbinder {
  private CommodityAdapter.InfoViewHolder target;

  public CommodityAdapter$InfoViewHolder_ViewBinding(CommodityAdapter.InfoViewHolder target,
      View source) {
    // The holder is kept so unbind can reach the same object later; it is the only state this
    // binding holds.
    this.target = target;

    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner4ItemCommodity, "field 'bannerView'", Banner.class);
    target.txtvPrice = Utils.findRequiredViewAsType(source, R.id.txtvPrice4ItemCommodity, "field 'txtvPrice'", TextView.class);
    target.txtvPrePrice = Utils.findRequiredViewAsType(source, R.id.txtvPrePrice4ItemCommodity, "field 'txtvPrePrice'", TextView.class);
    target.txtvName = Utils.findRequiredViewAsType(source, R.id.txtvName4ItemCommodity, "field 'txtvName'", TextView.class);
    target.txtvDesc = Utils.findRequiredViewAsType(source, R.id.txtvDesc4ItemCommodity, "field 'txtvDesc'", TextView.class);
    target.txtvStock = Utils.findRequiredViewAsType(source, R.id.txtvStock4ItemCommodity, "field 'txtvStock'", TextView.class);
    target.imgvSubtract = Utils.findRequiredViewAsType(source, R.id.imgvSubtract4ItemCommodity, "field 'imgvSubtract'", ImageView.class);
    // The quantity box is bound as an EditText, so the view with this id must be an EditText or a
    // subclass.
    target.editNum = Utils.findRequiredViewAsType(source, R.id.editNum4ItemCommodity, "field 'editNum'", EditText.class);
    target.imgvAdd = Utils.findRequiredViewAsType(source, R.id.imgvAdd4ItemCommodity, "field 'imgvAdd'", ImageView.class);
  }

  @Override
  public void unbind() {
    CommodityAdapter.InfoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerView = null;
    target.txtvPrice = null;
    target.txtvPrePrice = null;
    target.txtvName = null;
    target.txtvDesc = null;
    target.txtvStock = null;
    target.imgvSubtract = null;
    target.editNum = null;
    target.imgvAdd = null;
  }
}
