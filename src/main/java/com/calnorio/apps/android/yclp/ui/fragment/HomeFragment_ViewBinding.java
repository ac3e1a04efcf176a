/*
 * Connects the home layout's views to the fragment's fields and sends clicks on three views to its
 * sayHall handler. The constructor finds each view by id in the given root and casts it to the
 * declared type. vip_zone and zero are stored as fields and also get click listeners; saoyisao
 * gets only a listener and is referenced only in this class. unbind clears every field, removes
 * the three listeners and works only once.
 */
package com.calnorio.apps.android.yclp.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.widget.WrapListView;
import com.youth.banner.Banner;
import com.zhouwei.mzbanner.MZBannerView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * These references exist so unbind can remove the listeners. For saoyisao this is the only
   * reference this class keeps.
   */
  private View view7f090553;

  private View view7f090566;

  private View view7f0903c5;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Any missing id or wrong view type throws with the quoted description, so the layout must
    // define every one of these views.
    target.llayoutLocate = Utils.findRequiredViewAsType(source, R.id.llayoutLocate24Home, "field 'llayoutLocate'", LinearLayout.class);
    target.imgvMessage = Utils.findRequiredViewAsType(source, R.id.imgvMessage24Home, "field 'imgvMessage'", ImageView.class);
    target.rlayoutSearch = Utils.findRequiredViewAsType(source, R.id.rlayoutSearch4Home, "field 'rlayoutSearch'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView4Home, "field 'scrollView'", ScrollView.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner4HomeBanner, "field 'bannerView'", Banner.class);
    // The view with this id must be a Button or a subclass of it, because the cast checks that
    // type.
    target.imgvPicture = Utils.findRequiredViewAsType(source, R.id.imgvPicture4HomeGuide, "field 'imgvPicture'", Button.class);
    target.llayoutSeason = Utils.findRequiredViewAsType(source, R.id.llayoutSeason4ItemHomeFeature, "field 'llayoutSeason'", LinearLayout.class);
    target.llayoutFeature = Utils.findRequiredViewAsType(source, R.id.llayoutFeature4ItemHomeFeature, "field 'llayoutFeature'", LinearLayout.class);
    target.llayoutSpecial = Utils.findRequiredViewAsType(source, R.id.llayoutSpecial4ItemHomeFeature, "field 'llayoutSpecial'", LinearLayout.class);
    target.llayoutOneYuan = Utils.findRequiredViewAsType(source, R.id.llayoutOneYuan4ItemHomeFeature, "field 'llayoutOneYuan'", LinearLayout.class);
    target.llayoutBargain = Utils.findRequiredViewAsType(source, R.id.llayoutBargain4ItemHomeFeature, "field 'llayoutBargain'", LinearLayout.class);
    // A single lookup serves both the field and the listener, and the description names both uses
    // so a failure message covers each.
    view7f090553 = Utils.findRequiredView(source, R.id.vip_zone, "field 'vip_zone' and method 'sayHall'");
    // castView checks that the found view is a RelativeLayout before it is stored.
    target.vip_zone = Utils.castView(view7f090553, R.id.vip_zone, "field 'vip_zone'", RelativeLayout.class);
    // All three listeners call the same sayHall, so it must tell the sources apart by the view it
    // receives.
    view7f090553.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sayHall(p0);
      }
    });
    view7f090566 = Utils.findRequiredView(source, R.id.zero, "field 'zero' and method 'sayHall'");
    target.zero = Utils.castView(view7f090566, R.id.zero, "field 'zero'", RelativeLayout.class);
    view7f090566.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sayHall(p0);
      }
    });
    target.vip_btn = Utils.findRequiredViewAsType(source, R.id.vip_btn, "field 'vip_btn'", TextView.class);
    target.btnMore = Utils.findRequiredViewAsType(source, R.id.btnMore4HomeActivity, "field 'btnMore'", Button.class);
    target.txtvEndTime = Utils.findRequiredViewAsType(source, R.id.txtvEndTime4HomeActivity, "field 'txtvEndTime'", TextView.class);
    target.activityGridView = Utils.findRequiredViewAsType(source, R.id.gridView4HomeActivity, "field 'activityGridView'", GridView.class);
    target.btnMoreRecommend = Utils.findRequiredViewAsType(source, R.id.btnMore4HomeRecommend, "field 'btnMoreRecommend'", Button.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView4HomeRecommend, "field 'listView'", WrapListView.class);
    target.banner_menu = Utils.findRequiredViewAsType(source, R.id.banner_menu, "field 'banner_menu'", MZBannerView.class);
    target.banner_menu_re = Utils.findRequiredViewAsType(source, R.id.banner_menu_re, "field 'banner_menu_re'", RelativeLayout.class);
    target.ll_indicator_menu = Utils.findRequiredViewAsType(source, R.id.ll_indicator_menu, "field 'll_indicator_menu'", LinearLayout.class);
    // Only a click listener is attached here; no field of the fragment holds this view.
    view7f0903c5 = Utils.findRequiredView(source, R.id.saoyisao, "method 'sayHall'");
    view7f0903c5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sayHall(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first means a repeat call throws at the check above.
    this.target = null;

    target.llayoutLocate = null;
    target.imgvMessage = null;
    target.rlayoutSearch = null;
    target.scrollView = null;
    target.bannerView = null;
    target.imgvPicture = null;
    target.llayoutSeason = null;
    target.llayoutFeature = null;
    target.llayoutSpecial = null;
    target.llayoutOneYuan = null;
    target.llayoutBargain = null;
    target.vip_zone = null;
    target.zero = null;
    target.vip_btn = null;
    target.btnMore = null;
    target.txtvEndTime = null;
    target.activityGridView = null;
    target.btnMoreRecommend = null;
    target.listView = null;
    target.banner_menu = null;
    target.banner_menu_re = null;
    target.ll_indicator_menu = null;

    // Once the listeners are removed, these views no longer reach the fragment through the
    // anonymous handlers.
    view7f090553.setOnClickListener(null);
    view7f090553 = null;
    view7f090566.setOnClickListener(null);
    view7f090566 = null;
    view7f0903c5.setOnClickListener(null);
    view7f0903c5 = null;
  }
}
