/*
 * Binds the commodity detail activity's view fields to the views with matching ids, and later
 * clears them again. Construction looks up the back and share images, the refresh layout, the
 * load-more list and five action buttons under a root view, and assigns each one straight into the
 * activity's field. unbind nulls the same fields and may succeed only once per instance.
 */
package com.calnorio.apps.android.yclp.ui.activity.category;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.widget.LoadMoreRecyclerView;

public class CommodityDetailActivity_ViewBinding implements Unbinder {
  private CommodityDetailActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set before this runs or the required lookups fail.
   */
  public CommodityDetailActivity_ViewBinding(CommodityDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: with ButterKnife, a missing id or a view of another type throws,
   * naming the field given in the quoted description. source may be any view that contains all
   * nine ids.
   */
  public CommodityDetailActivity_ViewBinding(CommodityDetailActivity target, View source) {
    this.target = target;

    target.imgvBack = Utils.findRequiredViewAsType(source, R.id.imgvBack4CommodityDetail, "field 'imgvBack'", ImageView.class);
    target.imgvShare = Utils.findRequiredViewAsType(source, R.id.imgvShare4CommodityDetail, "field 'imgvShare'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout4CommodityDetail, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView4CommodityDetail, "field 'recyclerView'", LoadMoreRecyclerView.class);

    target.btnCollect = Utils.findRequiredViewAsType(source, R.id.btnCollect4CommodityDetail, "field 'btnCollect'", Button.class);
    target.btnService = Utils.findRequiredViewAsType(source, R.id.btnService4CommodityDetail, "field 'btnService'", Button.class);
    target.btnCart = Utils.findRequiredViewAsType(source, R.id.btnCart4CommodityDetail, "field 'btnCart'", Button.class);
    target.btnAddCart = Utils.findRequiredViewAsType(source, R.id.btnAddCart4CommodityDetail, "field 'btnAddCart'", Button.class);
    target.btnBuy = Utils.findRequiredViewAsType(source, R.id.btnBuy4CommodityDetail, "field 'btnBuy'", Button.class);
  }

  @Override
  public void unbind() {
    // Reading target into a local before nulling the field lets the views still be cleared through
    // it; a second call then finds null and throws.
    CommodityDetailActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Clears every field set in the constructor, so the activity no longer holds the bound views
    // through them.
    target.imgvBack = null;
    target.imgvShare = null;
    target.refreshLayout = null;
    target.recyclerView = null;

    target.btnCollect = null;
    target.btnService = null;
    target.btnCart = null;
    target.btnAddCart = null;
    target.btnBuy = null;
  }
}
