/*
 * Builds and runs the home tab of the main screen. When the view is created it binds views with
 * ButterKnife and wires click listeners. It then fetches the home content, a newcomer-coupon check
 * and a privacy-read flag with OkGo, sending the stored token as the Authorization header each
 * time. A successful home fetch is cached in homeModelData and pushed into the views by
 * refreshHomeUI and then fillActivityMenu, which reach many widgets by fixed child indexes. Taps
 * open detail, feature, web, login or VIP screens, or post a CategorySkipEvent and switch
 * MainActivity to its second tab. VIP state is refetched through Retrofit on every resume and
 * decides what the member-zone tap does.
 */
package com.calnorio.apps.android.yclp.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.YCLPApplication;
import com.calnorio.apps.android.yclp.callback.DialogCallback;
import com.calnorio.apps.android.yclp.callback.JsonCallback;
import com.calnorio.apps.android.yclp.common.SystemContext;
import com.calnorio.apps.android.yclp.event.CartEvent;
import com.calnorio.apps.android.yclp.event.CategorySkipEvent;
import com.calnorio.apps.android.yclp.event.LocationChangedEvent;
import com.calnorio.apps.android.yclp.event.UserLoginEvent;
import com.calnorio.apps.android.yclp.model.BaseResponse;
import com.calnorio.apps.android.yclp.model.category.CategoryModel;
import com.calnorio.apps.android.yclp.model.category.CommodityModel;
import com.calnorio.apps.android.yclp.model.home.HomeActivityCategory;
import com.calnorio.apps.android.yclp.model.home.HomeBannerModel;
import com.calnorio.apps.android.yclp.model.home.HomeCouponModel;
import com.calnorio.apps.android.yclp.model.home.HomeModel;
import com.calnorio.apps.android.yclp.model.me.HomeVipBean;
import com.calnorio.apps.android.yclp.model.me.IsVIPModel;
import com.calnorio.apps.android.yclp.permission.MPermission;
import com.calnorio.apps.android.yclp.permission.PermissionUtil;
import com.calnorio.apps.android.yclp.retrofit.HttpResponse;
import com.calnorio.apps.android.yclp.retrofit.HttpResponseObserver;
import com.calnorio.apps.android.yclp.retrofit.UserService;
import com.calnorio.apps.android.yclp.scan.QrScanAty;
import com.calnorio.apps.android.yclp.ui.activity.MainActivity;
import com.calnorio.apps.android.yclp.ui.activity.category.CommodityDetailActivity;
import com.calnorio.apps.android.yclp.ui.activity.home.FeatureActivity;
import com.calnorio.apps.android.yclp.ui.activity.home.HomeActivityAdapter;
import com.calnorio.apps.android.yclp.ui.activity.home.HomeBannerAdapter;
import com.calnorio.apps.android.yclp.ui.activity.home.HomeRecommendAdapter;
import com.calnorio.apps.android.yclp.ui.activity.home.HomeRecommendMenuGoodMoreAdapter;
import com.calnorio.apps.android.yclp.ui.activity.home.MessageActivity;
import com.calnorio.apps.android.yclp.ui.activity.login.LoginActivity;
import com.calnorio.apps.android.yclp.ui.activity.other.NewerCouponActivity;
import com.calnorio.apps.android.yclp.ui.activity.other.SearchActivity;
import com.calnorio.apps.android.yclp.ui.activity.other.WebActivity;
import com.calnorio.apps.android.yclp.ui.activity.vip.VIPCenterActivity;
import com.calnorio.apps.android.yclp.utils.GlideImageLoader;
import com.calnorio.apps.android.yclp.utils.ToastUtil;
import com.calnorio.apps.android.yclp.utils.Util;
import com.calnorio.apps.android.yclp.widget.WrapListView;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

/**
 * Serves as the click listener of the recommend list, the target of the EasyPermissions callbacks
 * and an EventBus subscriber between onCreate and onDestroy. The refresh listener callback and the
 * permission callbacks hold no logic beyond logging.
 */
public class HomeFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, HomeRecommendAdapter.OnItemClickListener, EasyPermissions.PermissionCallbacks {
    /**
     * Holds the application context taken from the host activity, so toasts and image loads
     * started from network callbacks do not keep the activity alive. It is set in onCreateView
     * before any request starts.
     */
    private Context context;
    private Activity activity;
    @BindView(R.id.rlayoutSearch4Home)
    RelativeLayout rlayoutSearch;
    @BindView(R.id.llayoutLocate24Home)
    LinearLayout llayoutLocate;
    @BindView(R.id.imgvMessage24Home)
    ImageView imgvMessage;

    @BindView(R.id.listView4HomeRecommend)
    WrapListView listView;
    @BindView(R.id.btnMore4HomeRecommend)
    Button btnMoreRecommend;
    @BindView(R.id.banner4HomeBanner)
    Banner bannerView;
    @BindView(R.id.imgvPicture4HomeGuide)
    Button imgvPicture;
    @BindView(R.id.llayoutSeason4ItemHomeFeature)
    LinearLayout llayoutSeason;
    @BindView(R.id.llayoutFeature4ItemHomeFeature)
    LinearLayout llayoutFeature;
    @BindView(R.id.llayoutSpecial4ItemHomeFeature)
    LinearLayout llayoutSpecial;
    @BindView(R.id.llayoutBargain4ItemHomeFeature)
    LinearLayout llayoutBargain;
    @BindView(R.id.llayoutOneYuan4ItemHomeFeature)
    LinearLayout llayoutOneYuan;

    @BindView(R.id.txtvEndTime4HomeActivity)
    TextView txtvEndTime;
    @BindView(R.id.gridView4HomeActivity)
    GridView activityGridView;
    @BindView(R.id.btnMore4HomeActivity)
    Button btnMore;

    @BindView(R.id.scrollView4Home)
    ScrollView scrollView;

    @BindView(R.id.vip_zone)
    RelativeLayout vip_zone;

    @BindView(R.id.zero)
    RelativeLayout zero;
    @BindView(R.id.vip_btn)
    TextView vip_btn;
    /**
     * Latest VIP and login state from isMemberVIP. It stays null until the first successful
     * response, and while null a tap on the member zone does nothing.
     */
    private IsVIPModel isVIPModel = null;

    @BindView(R.id.banner_menu)
    MZBannerView banner_menu;
    @BindView(R.id.ll_indicator_menu)
    LinearLayout ll_indicator_menu;
    @BindView(R.id.banner_menu_re)
    RelativeLayout banner_menu_re;

    /**
     * Last successful home payload. onActivityItemClick reads its member categories for the
     * request parameter, and fillActivityMenu reads its category list, so both depend on loadData
     * having succeeded at least once.
     */
    private HomeModel homeModelData = null;


    public HomeFragment() {
    }

    /**
     * Creates the fragment with an empty argument bundle; no code here reads arguments back.
     */
    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the subscribers keep receiving
        // location and login events even while the fragment's view is torn down.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // The order matters here. Views must be bound before setView attaches listeners, and
        // activity and context must be set before loadData, whose callbacks use both.
        ButterKnife.bind(this, view);
        activity = getActivity();
        context = activity.getApplicationContext();
        setView();
        // Replaces the empty default with the camera permission, which the scan branch of sayHall
        // requests when it is missing.
        permissions = new String[]{Manifest.permission.CAMERA};
        // Each view creation refetches the home content, which also reruns the coupon check, and
        // sends the privacy flag again.
        loadData();
        agreePrivacy();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes VIP state on every resume, so the member-zone button text and its tap handling
        // follow a login or recharge made on another screen.
        isMemberVIP();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationChangedEvent(LocationChangedEvent event) {
        // Copies the county held by SystemContext into the second child of the locate layout,
        // which must be a TextView. The result of the first call is discarded.
        SystemContext.getInstance().getCounty();
        ((TextView) llayoutLocate.getChildAt(1)).setText(SystemContext.getInstance().getCounty());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userLoginEvent(UserLoginEvent event) {
        // Any login event reloads the home content under the new token, and with it the coupon
        // check.
        if (event != null) {
            loadData();
        }
    }

    /**
     * Routes a banner tap by targetType. "1" opens a category through a server lookup, "2" opens a
     * commodity detail and "3" opens a web page with a fixed title. "4" and "5" open the one-yuan
     * and special-price feature lists. Any other type shows a coming-soon toast. Types 1 to 3 show
     * an error toast instead when their id or url is null or blank.
     */
    public void onBannerItemClick(HomeBannerModel bannerModel) {
        if (bannerModel == null) return;

        if (bannerModel.getTargetType().equalsIgnoreCase("1")) {    //category
            if (bannerModel.getTargetId() == null || bannerModel.getTargetId().equalsIgnoreCase(""))
                ToastUtil.showShortToast(context, "商品分类为空或错误");
            else gotoCommodityCategory(bannerModel.getTargetId());
        } else if (bannerModel.getTargetType().equalsIgnoreCase("2")) { //commodity detail
            if (bannerModel.getTargetId() == null || bannerModel.getTargetId().equalsIgnoreCase(""))
                ToastUtil.showShortToast(context, "商品详情为空或错误");
            else {
                Intent intent = new Intent(getActivity(), CommodityDetailActivity.class);
                intent.putExtra("commodityId", bannerModel.getTargetId());
                startActivity(intent);
            }
        } else if (bannerModel.getTargetType().equalsIgnoreCase("3")) { //web
            // The url is trimmed only for the blank check and is passed on untrimmed.
            if (bannerModel.getUrl() == null || bannerModel.getUrl().trim().equalsIgnoreCase(""))
                ToastUtil.showShortToast(context, "网页链接为空或错误");
            else {
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("title", "优惠活动");
                intent.putExtra("url", bannerModel.getUrl());
                startActivity(intent);
            }
        } else if (bannerModel.getTargetType().equalsIgnoreCase("4")) {
            Intent intent = new Intent(getActivity(), FeatureActivity.class);
            intent.putExtra("type", "sms_home_one_purchase");
            startActivity(intent);
        } else if (bannerModel.getTargetType().equalsIgnoreCase("5")) {
            Intent intent = new Intent(getActivity(), FeatureActivity.class);
            intent.putExtra("type", "sms_home_special_price");
            startActivity(intent);
        } else {
            ToastUtil.showShortToast(context, "活动陆续开展中, 敬请期待...");
        }
    }

    /**
     * The category is looked up in the full category tree because onCategoryItemClick needs the
     * parentId as well as the id, and the banner carries only the id. Only top-level entries are
     * compared, case-insensitively. A missing entry and a request error end in the same toast.
     */
    private void gotoCommodityCategory(String categoryId) {
        String token = SystemContext.getInstance().getToken();
        // A missing token is sent as an empty Authorization header rather than left out.
        if (token == null) token = "";
        String url = "https://www.freshmart.example/app/v1/category/categoryProduct";
        OkGo.<BaseResponse<List<CategoryModel>>>get(url)
                .tag(this)
                .headers("Authorization", token)
                .execute(new JsonCallback<BaseResponse<List<CategoryModel>>>() {
                    @Override
                    public void onStart(Request<BaseResponse<List<CategoryModel>>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<List<CategoryModel>>> response) {
                        if (response != null) {
                            // A null response or a body whose code is not 200 is dropped without
                            // any message.
                            if (response.body() != null && response.body().getCode() == 200) {
                                List<CategoryModel> list = response.body().getData();

                                // drop categories without children
                                int i = 0, s = list.size();
                                // A removal does not advance i, because the next element shifts
                                // into slot i. For example, [A without children, B with, C
                                // without] runs as follows: remove A (s=2), keep B (i=1), remove C
                                // (s=1), leaving [B]. The response list is changed in place.
                                while (i < s) {
                                    CategoryModel categoryModel = list.get(i);
                                    List<CategoryModel> listChildCategory = categoryModel.getChildCategory();
                                    if (listChildCategory == null || listChildCategory.size() == 0) {
                                        list.remove(i);
                                        s--;
                                    } else {
                                        i++;
                                    }
                                }

                                CategoryModel categoryModel = null;
                                for (CategoryModel model : list) {
                                    if (model.getId().equalsIgnoreCase(categoryId)) {
                                        categoryModel = model;
                                        break;
                                    }
                                }
                                if (categoryModel == null) {
                                    ToastUtil.showShortToast(context, "商品分类信息为空或有误");
                                    return;
                                }
                                onCategoryItemClick(categoryModel);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<List<CategoryModel>>> response) {
                        super.onError(response);
                        ToastUtil.showShortToast(context, "商品分类信息为空或有误");
                    }
                });
    }

    /**
     * Hands the selection to the category tab. The event carries parentId and id, then
     * MainActivity's pager and bottom navigation are both set to index 1 so the two stay in step.
     * The host must be a MainActivity for these casts to succeed.
     */
    public void onCategoryItemClick(CategoryModel category) {
        String parentId = category.getParentId();
        String selfId = category.getId();
        EventBus.getDefault().post(new CategorySkipEvent(parentId, selfId));
        ((MainActivity) getActivity()).getViewPager().setCurrentItem(1);
        ((MainActivity) getActivity()).getBottomNavigation().setCurrentItem(1);
    }

    /**
     * The logo or advert button only shows a promotional toast.
     */
    public void onAdvertisementItemClick(View view) {
        ToastUtil.showShortToast(context, "升级为企业用户, 更多优惠等你来拿!!!");
    }

    /**
     * Maps a section number to the "type" extra for FeatureActivity. Sections 6 and 7 prefer the
     * request parameter the server supplied in homeModelData, and fall back to fixed values when
     * that has not loaded. Any other number sends an empty type.
     */
    public void onActivityItemClick(View view, int rushPosition) { // 1:时令生鲜 2:特色特产 3:特卖专场 4:一元专区 5:特价专区 6:会员专区 7:零元领菜
        Intent intent = new Intent(getActivity(), FeatureActivity.class);
        String type = "";
        if (rushPosition == 1) {
            type = "sms_home_season_product";
        } else if (rushPosition == 2) {
            type = "sms_home_characteristics_product";
        } else if (rushPosition == 3) {
            type = "sms_home_recommend_product";
        } else if (rushPosition == 4) {
            type = "sms_home_one_purchase";
        } else if (rushPosition == 5) {
            type = "sms_home_special_price";
        } else if (rushPosition == 6) {
            if (homeModelData != null && homeModelData.getMemberAreaCategory() != null)
                type = homeModelData.getMemberAreaCategory().getRequstParam();
            else
                type = "sms_home_member_area";
        } else if (rushPosition == 7) {
            if (homeModelData != null && homeModelData.getMemberFetchCategory() != null)
                type = homeModelData.getMemberFetchCategory().getRequstParam();
            else
                type = "sms_home_member_fetch";
        }
        intent.putExtra("type", type);
        startActivity(intent);
    }

    /**
     * A commodity with a null id is ignored; any other opens its detail screen.
     */
    public void onRushItemClick(CommodityModel rush) {
        String id = rush.getId();
        if (id != null) {
            Intent intent = new Intent(getActivity(), CommodityDetailActivity.class);
            intent.putExtra("commodityId", id);
            startActivity(intent);
        }
    }

    /**
     * Wires only the views whose actions do not depend on server data. The section "more" buttons
     * are wired later in refreshHomeUI, once content exists.
     */
    private void setView() {
        llayoutLocate.setOnClickListener(view -> locationAction());
        imgvMessage.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), MessageActivity.class);
            startActivity(intent);
        });
        rlayoutSearch.setOnClickListener(onSearchClickListener);
        btnMore.setOnClickListener(onMoreRushClickListener);
        btnMoreRecommend.setOnClickListener(onMoreRecommendClickListener);
    }

    /**
     * Handles the zero-price zone, member zone and scan buttons, all bound through ButterKnife.
     */
    @OnClick({R.id.zero, R.id.vip_zone, R.id.saoyisao})
    public void sayHall(View view) {
        switch (view.getId()) {
            case R.id.zero:
                // Login is judged from the token here. A null or empty token opens LoginActivity
                // and finishes the host activity; otherwise section 7 opens.
                String token = SystemContext.getInstance().getToken();
                if (token == null || token.equalsIgnoreCase("")) {
                    Intent intent3 = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent3);
                    getActivity().finish();
                } else {
                    onActivityItemClick(view, 7);
                }
                break;
            case R.id.vip_zone:
                // Depends on the VIP response. Taps are ignored until one has arrived. After that,
                // a logged-out user goes to login, a member opens section 6, and a non-member goes
                // to the VIP center.
                if (isVIPModel == null) {
                    break;
                }
                if (!isVIPModel.isIsLogin()) {
                    Intent intent2 = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent2);
                    getActivity().finish();
                } else {
                    if (isVIPModel.isIsMember()) {
                        onActivityItemClick(view, 6);
                    } else {
                        Intent intent1 = new Intent(getActivity(), VIPCenterActivity.class);
                        startActivity(intent1);
                    }
                }
                break;
            case R.id.saoyisao:
                // With camera permission the scanner starts under request code 25, which
                // onActivityResult matches. Without it, the permission is requested through
                // MPermission with code 1003.
                if (PermissionUtil.isPermissionValid(getActivity(), Manifest.permission.CAMERA)) {
                    Intent intent = new Intent(getActivity(), QrScanAty.class);
                    intent.putExtra("url", "https://www.freshmart.example");
                    startActivityForResult(intent, 25);
                } else {
                    MPermission.with(this)
                            .setRequestCode(BASIC_PERMISSION_REQUEST_CODE)
                            .permissions(permissions).request();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The "more" button of the daily-activity grid opens the fresh-product feature list.
     */
    private View.OnClickListener onMoreRushClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(getActivity(), FeatureActivity.class); // 更多优惠活动
            intent.putExtra("type", "sms_home_fresh_product");
            startActivity(intent);
        }
    };

    /**
     * The "more" button under the recommend list opens the new-product feature list.
     */
    private View.OnClickListener onMoreRecommendClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(getActivity(), FeatureActivity.class);
            intent.putExtra("type", "sms_home_new_product");
            startActivity(intent);
        }
    };

    private View.OnClickListener onSearchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(getActivity(), SearchActivity.class);
            // CLEAR_TOP makes an existing SearchActivity further up the task come to the front,
            // with the activities above it closed, instead of stacking a second copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    };

    /**
     * Rebuilds every home section from one payload. Most views are reached by child index, so the
     * casts depend on the layout structure. Reordering children in the home layout or its sections
     * throws ClassCastException or fills the wrong view. Sections with missing data fall back to
     * fixed titles.
     */
    private void refreshHomeUI(HomeModel data) {
        //////////////////homeBanner/////////////////////////////////////////////////////////////////////////
        List<HomeBannerModel> homeBannerModelList = data.getBannerList();
        // A new adapter and indicator are set on each call, so a reload after a login event
        // replaces the old banner content.
        HomeBannerAdapter bannerHomeBannerAdapter = new HomeBannerAdapter(context, activity, homeBannerModelList);
        bannerView.setAdapter(bannerHomeBannerAdapter);
        bannerView.setIndicator(new CircleIndicator(context));
        bannerView.setIndicatorSelectedColorRes(R.color.colorGreen);
        bannerView.setIndicatorNormalColorRes(R.color.colorWhite);
        bannerView.setIndicatorGravity(IndicatorConfig.Direction.CENTER);
        bannerView.setIndicatorSpace(20);
        bannerView.setIndicatorMargins(new IndicatorConfig.Margins(20));
        bannerView.setIndicatorWidth(20, 20);
        bannerView.setBannerRound(20);
        bannerView.start();
        // The listener sits on the adapter and receives the HomeBannerModel at the tapped
        // position, which it casts back before routing.
        bannerHomeBannerAdapter.setOnBannerListener(new OnBannerListener() {   //Banner item点击事件
            @Override
            public void OnBannerClick(Object data, int position) {
                onBannerItemClick((HomeBannerModel) data);
            }
        });


        imgvPicture.setBackgroundResource(R.drawable.ic_home_logo);
        imgvPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdvertisementItemClick(v);
            }
        });

        //////////////////homeSeasonFresh,homeFeature,homeSpecialOffer,homeMemberArea,homeOneYuan,homeSpecialPrice/////////////////////////////////////////////////////////////////////////
        HomeActivityCategory season = data.getSeasonCategory();
        // In the season, feature and special sections, child 0 is a title row whose first child is
        // the title TextView and child 1 is the subtitle TextView. Child 2, and also child 3 for
        // the season section, is a RelativeLayout holding two ImageViews.
        LinearLayout llayout = (LinearLayout) llayoutSeason.getChildAt(0);
        ((TextView) llayout.getChildAt(0)).setText(season != null && season.getTitle() != null ? season.getTitle() : "时令生鲜");
        ((TextView) llayoutSeason.getChildAt(1)).setText(season != null ? season.getSubTitle() : null);
        ImageView imgvSeason11 = (ImageView) ((RelativeLayout) llayoutSeason.getChildAt(2)).getChildAt(0);
        ImageView imgvSeason12 = (ImageView) ((RelativeLayout) llayoutSeason.getChildAt(2)).getChildAt(1);
        ImageView imgvSeason21 = (ImageView) ((RelativeLayout) llayoutSeason.getChildAt(3)).getChildAt(0);
        ImageView imgvSeason22 = (ImageView) ((RelativeLayout) llayoutSeason.getChildAt(3)).getChildAt(1);
        List<ImageView> imgvList = new ArrayList<>();
        imgvList.add(imgvSeason11);
        imgvList.add(imgvSeason12);
        imgvList.add(imgvSeason21);
        imgvList.add(imgvSeason22);
        // pics is a comma-separated list. Up to four entries fill the four slots in order, and the
        // remaining slots are hidden. For example, "a,b" shows slots 0 and 1 and makes 2 and 3
        // INVISIBLE, which keeps their space in the layout.
        List<String> listPic = season != null && season.getPics() != null ? Arrays.asList(season.getPics().split(",")) : new ArrayList<>();
        int size = listPic.size();
        for (int i = 0; i < 4; i++) {
            if (i < size) {
                imgvList.get(i).setVisibility(View.VISIBLE);
                new GlideImageLoader().onDisplayImage(context, imgvList.get(i), listPic.get(i));
            } else imgvList.get(i).setVisibility(View.INVISIBLE);
        }

        HomeActivityCategory feature = data.getFeatureCategory();
        llayout = (LinearLayout) llayoutFeature.getChildAt(0);
        ((TextView) llayout.getChildAt(0)).setText(feature != null && feature.getTitle() != null ? feature.getTitle() : "特色特产");
        ((TextView) llayoutFeature.getChildAt(1)).setText(feature != null ? feature.getSubTitle() : null);
        ImageView imgvFeature1 = (ImageView) ((RelativeLayout) llayoutFeature.getChildAt(2)).getChildAt(0);
        ImageView imgvFeature2 = (ImageView) ((RelativeLayout) llayoutFeature.getChildAt(2)).getChildAt(1);
        listPic = feature != null && feature.getPics() != null ? Arrays.asList(feature.getPics().split(",")) : new ArrayList<>();
        // At least two pictures are needed here. With fewer, both images keep whatever they showed
        // before.
        if (listPic != null && listPic.size() >= 2) {
            new GlideImageLoader().onDisplayImage(context, imgvFeature1, listPic.get(0));
            new GlideImageLoader().onDisplayImage(context, imgvFeature2, listPic.get(1));
        }

        HomeActivityCategory hot = data.getHotCategory();
        llayout = (LinearLayout) llayoutSpecial.getChildAt(0);
        ((TextView) llayout.getChildAt(0)).setText(hot != null && hot.getTitle() != null ? hot.getTitle() : "特卖专场");
        ((TextView) llayoutSpecial.getChildAt(1)).setText(hot != null && hot.getSubTitle() != null ? hot.getSubTitle() : "特卖专场副标题");
        ImageView imgvSpecial1 = (ImageView) ((RelativeLayout) llayoutSpecial.getChildAt(2)).getChildAt(0);
        ImageView imgvSpecial2 = (ImageView) ((RelativeLayout) llayoutSpecial.getChildAt(2)).getChildAt(1);
        listPic = hot != null && hot.getPics() != null ? Arrays.asList(hot.getPics().split(",")) : new ArrayList<>();
        if (listPic != null && listPic.size() >= 2) {
            new GlideImageLoader().onDisplayImage(context, imgvSpecial1, listPic.get(0));
            new GlideImageLoader().onDisplayImage(context, imgvSpecial2, listPic.get(1));
        }

        // Each section's "more" button is the second child of the RelativeLayout that wraps the
        // section. Buttons 1 to 3 map to sections 1 to 3 of onActivityItemClick.
        Button btnMore1 = (Button) ((RelativeLayout) llayoutSeason.getParent()).getChildAt(1);
        btnMore1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onActivityItemClick(v, 1);
            }
        });
        Button btnMore2 = (Button) ((RelativeLayout) llayoutFeature.getParent()).getChildAt(1);
        btnMore2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onActivityItemClick(v, 2);
            }
        });
        Button btnMore3 = (Button) ((RelativeLayout) llayoutSpecial.getParent()).getChildAt(1);
        btnMore3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onActivityItemClick(v, 3);
            }
        });
        // The member and zero-price zones only get their titles here; their taps go through
        // sayHall.
        if (data.getMemberAreaCategory() != null) {
            HomeVipBean member = data.getMemberAreaCategory();

            TextView btnMore4 = (TextView) vip_zone.getChildAt(0);

            btnMore4.setText(member != null && member.getTitle() != null ? member.getTitle() : "会员专区");
        }

        if (data.getMemberFetchCategory() != null) {
            HomeVipBean zeroFetchBean = data.getMemberFetchCategory();

            TextView btnMore5 = (TextView) zero.getChildAt(0);
            btnMore5.setText(zeroFetchBean != null && zeroFetchBean.getTitle() != null ? zeroFetchBean.getTitle() : "零元领菜");
        }

        // One-yuan and bargain are filled only when both arrive; otherwise their views and buttons
        // keep their previous content. Their layout nests one level deeper: child 0 holds the
        // title row and the subtitle, and child 1 holds the two images.
        if (data.getOneYuanCategory() != null && data.getBargainCategory() != null) {
            HomeActivityCategory oneYuan = data.getOneYuanCategory();
            llayout = (LinearLayout) ((LinearLayout) llayoutOneYuan.getChildAt(0)).getChildAt(0);
            ((TextView) llayout.getChildAt(0)).setText(oneYuan != null && oneYuan.getTitle() != null ? oneYuan.getTitle() : "一元专区");
            llayout = (LinearLayout) llayoutOneYuan.getChildAt(0);
            ((TextView) llayout.getChildAt(1)).setText(oneYuan.getSubTitle());
            ImageView imgvOneYuan1 = (ImageView) ((RelativeLayout) llayoutOneYuan.getChildAt(1)).getChildAt(0);
            ImageView imgvOneYuan2 = (ImageView) ((RelativeLayout) llayoutOneYuan.getChildAt(1)).getChildAt(1);
            listPic = oneYuan.getPics() != null ? Arrays.asList(oneYuan.getPics().split(",")) : new ArrayList<>();
            if (listPic != null && listPic.size() >= 2) {
                new GlideImageLoader().onDisplayImage(context, imgvOneYuan1, listPic.get(0));
                new GlideImageLoader().onDisplayImage(context, imgvOneYuan2, listPic.get(1));
            }

            HomeActivityCategory bargain = data.getBargainCategory();
            llayout = (LinearLayout) ((LinearLayout) llayoutBargain.getChildAt(0)).getChildAt(0);
            ((TextView) llayout.getChildAt(0)).setText(bargain != null && bargain.getTitle() != null ? bargain.getTitle() : "特价专区");
            llayout = (LinearLayout) llayoutBargain.getChildAt(0);
            ((TextView) llayout.getChildAt(1)).setText(bargain.getSubTitle());
            ImageView imgvBargain1 = (ImageView) ((RelativeLayout) llayoutBargain.getChildAt(1)).getChildAt(0);
            ImageView imgvBargain2 = (ImageView) ((RelativeLayout) llayoutBargain.getChildAt(1)).getChildAt(1);
            listPic = bargain.getPics() != null ? Arrays.asList(bargain.getPics().split(",")) : new ArrayList<>();
            if (listPic != null && listPic.size() >= 2) {
                new GlideImageLoader().onDisplayImage(context, imgvBargain1, listPic.get(0));
                new GlideImageLoader().onDisplayImage(context, imgvBargain2, listPic.get(1));
            }

            Button btnOneYuan = (Button) ((RelativeLayout) llayoutOneYuan.getParent()).getChildAt(1);
            btnOneYuan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onActivityItemClick(v, 4);
                }
            });
            Button btnBargain = (Button) ((RelativeLayout) llayoutBargain.getParent()).getChildAt(1);
            btnBargain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onActivityItemClick(v, 5);
                }
            });
        }

        if (data.getDailyActivity() != null) data.getDailyActivity().getCurrentTime();
        String endTime = data.getDailyActivity() != null ? data.getDailyActivity().getEndTime() : null;
        // A null end time shows as empty text.
        txtvEndTime.setText(endTime);

        // The grid gets at most four items: the first four of the daily-activity list, or four
        // empty CommodityModel placeholders when there is no list.
        List<CommodityModel> productList = new ArrayList<CommodityModel>();
        if (data.getDailyActivity() != null && data.getDailyActivity().getProductList() != null) {
            productList.clear();
            productList.addAll(data.getDailyActivity().getProductList());
            if (productList.size() > 4)
                productList = productList.subList(0, 4);
        } else {
            productList.clear();
            for (int i = 0; i < 4; ++i)
                productList.add(new CommodityModel());
        }
        activityGridView.setAdapter(new HomeActivityAdapter(activity, context, productList));
        // productList may be reassigned above, so the click listener captures this final copy. It
        // indexes the same list the adapter shows.
        List<CommodityModel> shownProductList = productList;
        activityGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CommodityModel model = shownProductList.get(position);
                onRushItemClick(model);
            }
        });

        List<CommodityModel> commodityList = data.getRecommendProductList();
        HomeRecommendAdapter commodityAdapter4HomeRecommend = new HomeRecommendAdapter(activity, context, commodityList);
        // With the fragment as listener, item and cart taps from the recommend list arrive at
        // onItemClick and onItemCartClick.
        commodityAdapter4HomeRecommend.setOnItemClickListener(this);
        listView.setAdapter(commodityAdapter4HomeRecommend);
    }

    /**
     * Retry counter for loadData. Only a failure while it is 0 triggers one more request. Nothing
     * resets it, so after one retry later failures in this fragment instance are not retried.
     */
    private int TAG = 0;

    /**
     * Fetches the home content under a DialogCallback tied to the activity, then renders it. The
     * coupon check starts in the same call without waiting, so the two requests run side by side.
     */
    private void loadData() {
        String token = SystemContext.getInstance().getToken();
        if (token == null) token = "";
        String url = "https://www.freshmart.example/app/v1/home/content";
        OkGo.<BaseResponse<HomeModel>>get(url)
                .tag(this)
                .headers("Authorization", token)
                .execute(new DialogCallback<BaseResponse<HomeModel>>(getActivity()) {
                    @Override
                    public void onStart(Request<BaseResponse<HomeModel>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<HomeModel>> response) {
                        if (response != null) {
                            if (response.body() != null && response.body().getCode() == 200) {
                                homeModelData = response.body().getData();
                                Gson gson = new Gson();
                                // The payload is serialized only to be written to the log.
                                String hmddd = gson.toJson(homeModelData);

                                Log.i("TAG", hmddd);

                                // Both renderers read the same cached payload; refreshHomeUI fills
                                // the fixed sections and fillActivityMenu builds the category
                                // pager.
                                refreshHomeUI(homeModelData);
                                fillActivityMenu();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<HomeModel>> response) {
                        super.onError(response);
                        // retry once
                        if (TAG == 0) {
                            // The counter is raised before the retry, so a failure of the retry
                            // itself stops here.
                            TAG++;
                            loadData();
                        }
                    }
                });
        getFresherCoupons();
    }


    /**
     * Posts an empty JSON object. If the server returns any joinable event, the first one is
     * passed to NewerCouponActivity as the "couponActivity" extra, which requires HomeCouponModel
     * to be Serializable or Parcelable. An empty list or an error shows nothing.
     */
    private void getFresherCoupons() {
        Map<String, Object> params = new HashMap<>();
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, new Gson().toJson(params));

        String token = SystemContext.getInstance().getToken();
        if (token == null) token = "";
        String url = "https://www.freshmart.example/app/v1/event/canJoin/unLimit/simple";
        OkGo.<BaseResponse<List<HomeCouponModel>>>post(url).
                tag(this).
                headers("Authorization", token).
                upRequestBody(requestBody).
                execute(new DialogCallback<BaseResponse<List<HomeCouponModel>>>(getActivity()) {
                    @Override
                    public void onStart(Request<BaseResponse<List<HomeCouponModel>>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<List<HomeCouponModel>>> response) {
                        if (response != null) {
                            if (response.body() != null && response.body().getCode() == 200) {
                                List<HomeCouponModel> couponList = response.body().getData();
                                if (couponList != null && couponList.size() > 0) {
                                    HomeCouponModel coupon = couponList.get(0);
                                    Intent intent = new Intent(getActivity(), NewerCouponActivity.class);
                                    intent.putExtra("couponActivity", coupon);
                                    startActivity(intent);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<List<HomeCouponModel>>> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * Swipe-to-refresh has no effect; reloading happens only on view creation and login events.
     */
    @Override
    public void onRefresh() {

    }

    //recommend listView item点击及购物车

    @Override
    public void onItemClick(int position, CommodityModel data) {
        // A null item or a null id shows an error toast instead of opening the detail screen.
        if (data == null || data.getId() == null) {
            ToastUtil.showShortToast(context, "推荐商品信息有误!!!");
            return;
        }

        Intent intent = new Intent(getActivity(), CommodityDetailActivity.class);
        intent.putExtra("commodityId", data.getId());
        startActivity(intent);
    }

    @Override
    public void onItemCartClick(int position, CommodityModel data) {
        // Login is judged here by SystemContext user info, whereas sayHall uses the token. Without
        // user info, LoginActivity opens with CLEAR_TOP and the host finishes.
        if (data == null || data.getId() == null) return;

        if (SystemContext.getInstance().getUserInfo() == null) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            getActivity().startActivity(intent);
            getActivity().finish();
        } else {
            // A stock of zero or less stops the add with an out-of-stock toast.
            if (data != null && data.getStock() <= 0) {
                ToastUtil.showShortToast(activity, "抱歉, 该商品暂时缺货了!");
                return;
            }
            addToCart(data);
        }
    }

    /**
     * Adds one unit, with "number" sent as the string "1". On code 200 it posts CartEvent so cart
     * subscribers can refresh. Other codes stay silent, and a transport error shows a failure
     * toast.
     */
    private void addToCart(CommodityModel toCartCommodity) {
        Map<String, Object> params = new HashMap<>();
        params.put("productId", toCartCommodity.getId());
        params.put("number", "1");

        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, new Gson().toJson(params));

        String token = SystemContext.getInstance().getToken();
        if (token == null) token = "";
        String url = "https://www.freshmart.example/app/v1/cart/operation";
        OkGo.<BaseResponse<Void>>post(url).
                tag(this).
                headers("Authorization", token).
                upRequestBody(requestBody).
                execute(new DialogCallback<BaseResponse<Void>>(getActivity()) {
                    @Override
                    public void onStart(Request<BaseResponse<Void>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<Void>> response) {
                        if (response != null) {
                            if (response.body() != null && response.body().getCode() == 200) {
                                ToastUtil.showShortToast(context, "已添加到购物车");
                                EventBus.getDefault().post(new CartEvent());
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<Void>> response) {
                        super.onError(response);
                        ToastUtil.showShortToast(context, "未能添加到购物车");
                    }
                });
    }


    /**
     * Returns true as soon as the call is subscribed, before any answer arrives. The response is
     * applied on the main thread. A failure or error leaves the previous state, including a null
     * isVIPModel, unchanged.
     */
    private boolean isMemberVIP() {
        YCLPApplication.getRetrofit().create(UserService.class)
                .isMemberVIP()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResponseObserver<IsVIPModel>() {
                    @Override
                    public void onSuccess(HttpResponse<IsVIPModel> halseeResponse) {
                        if (halseeResponse.getData() != null) {
                            isVIPModel = halseeResponse.getData();
                            // The member and login flags are mirrored into SystemContext, where
                            // other screens can read them.
                            SystemContext.getInstance().setIsVIP(halseeResponse.getData().isIsMember());
                            SystemContext.getInstance().setLoginState(halseeResponse.getData().isIsLogin());
                            if (isVIPModel.isIsMember()) {
                                vip_btn.setText("去逛逛 >");
                            } else {
                                vip_btn.setText("立即充值 >");
                            }
                        }
                    }

                    @Override
                    public void onFail(HttpResponse halseeResponse) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
        return true;
    }

    /**
     * Replaced with the camera permission in onCreateView before any scan tap can read it.
     */
    public String[] permissions = new String[]{};
    protected final int BASIC_PERMISSION_REQUEST_CODE = 1003;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Requests the location permissions under code 1010, the same code as the annotation, so
     * granting them reruns this method, which then starts location on MainActivity. When the
     * permissions are already held, location starts at once.
     */
    @AfterPermissionGranted(1010)
    private void locationAction() {
        boolean isNeedPermission = EasyPermissions.hasPermissions(requireContext(), MainActivity.locatePermissions);
        if (isNeedPermission) {
            ((MainActivity) getActivity()).startLocation();
        } else {
            String locateHint = getActivity().getResources().getString(R.string.hint_permission_location);
            EasyPermissions.requestPermissions(new PermissionRequest
                    .Builder(this, 1010, MainActivity.locatePermissions)
                    .setRationale(locateHint).setPositiveButtonText("确定")
                    .setNegativeButtonText("取消").build());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the scanner's result with resultCode -1 (Activity.RESULT_OK) and non-null data is
        // handled here; everything else goes to super. The scanned text is lowercased before it is
        // shown in a dismissable dialog.
        if (requestCode == 25 && resultCode == -1 && data != null) {
            String str = data.getStringExtra("result");
            if (str != null) str = str.toLowerCase();
            if (str != null) {
                AlertDialog.Builder AlertDialogBuilder = new AlertDialog.Builder(getContext());
                AlertDialogBuilder.setTitle("扫到的内容如下：");
                AlertDialogBuilder.setMessage(str);
                AlertDialogBuilder.setIcon(R.mipmap.ic_launcher);
                //点击对话框以外的区域是否让对话框消失
                AlertDialogBuilder.setCancelable(true);
                //设置正面按钮
                AlertDialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialogBuilder.show();
            }
        } else super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Posts isReadPrivacy "1" as JSON on every view creation, without a progress dialog. The
     * response code and message are read but not acted on.
     */
    private void agreePrivacy() {
        String token = SystemContext.getInstance().getToken();
        if (token == null) token = "";

        Map<String, Object> params = new HashMap<>();
        params.put("isReadPrivacy", String.valueOf(1));

        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, new Gson().toJson(params));
        String url = "https://www.freshmart.example/app/v1/sso/updateIsReadPrivacy";
        OkGo.<BaseResponse<Object>>post(url).
                tag(this).
                headers("Authorization", token).
                upRequestBody(requestBody).
                execute(new JsonCallback<BaseResponse<Object>>() {
                    @Override
                    public void onStart(Request<BaseResponse<Object>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<Object>> response) {
                        if (response != null) {
                            if (response.body() != null) {
                                response.body().getCode();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<Object>> response) {
                        super.onError(response);
                        if (response != null) {
                            response.message();
                        }
                    }
                });
    }

    /**
     * Always true, so BannerViewHolderMenu passes false as the second argument of refresh.
     */
    public boolean isFirstPage() {
        return true;
    }

    /**
     * Builds the category pager at screen width and half that height (7/14), for example 540 px
     * for a 1080 px screen. It returns early when there are no categories or the host activity is
     * gone, since this runs from a network callback.
     */
    private void fillActivityMenu() {
        if (homeModelData.getCategoryList().size() == 0) return;
        if (isActivityDestroyed()) return;
        ViewGroup.LayoutParams ll = banner_menu.getLayoutParams();
        ll.width = Util.getScreenWidth();
        ll.height = (Util.getScreenWidth() * 7 / 14);
        banner_menu.setLayoutParams(ll);

        banner_menu.setIndicatorVisible(false);
        ll_indicator_menu.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Util.dip2px(6), Util.dip2px(6));
        params.rightMargin = Util.dip2px(10);

        // Pages of 10 are shown as two rows of five by BannerViewHolderMenu. The early return
        // above guarantees a non-empty list, so splitList does not return null here.
        List<List<CategoryModel>> lists = splitList(homeModelData.getCategoryList(), 10);

        banner_menu.setPages(lists, new MZHolderCreator<BannerViewHolderMenu>() {
            @Override
            public BannerViewHolderMenu createViewHolder() {
                return new BannerViewHolderMenu();
            }
        });

        // With five or fewer categories one row suffices. Both the pager and its wrapper shrink to
        // 7/25 of the width, for example 1080*7/25 = 302 px after integer division.
        if (homeModelData.getCategoryList().size() <= 5) {
            ViewGroup.LayoutParams ll1 = banner_menu.getLayoutParams();
            ll1.width = Util.getScreenWidth();
            ll1.height = (Util.getScreenWidth() * 7 / 25);
            banner_menu.setLayoutParams(ll1);

            ViewGroup.LayoutParams ll2 = banner_menu_re.getLayoutParams();
            ll2.width = Util.getScreenWidth();
            ll2.height = (Util.getScreenWidth() * 7 / 25);
            banner_menu_re.setLayoutParams(ll2);
        }
    }

    /**
     * A null activity counts as destroyed, which covers a fragment already detached when the
     * response arrives.
     */
    private boolean isActivityDestroyed() {
        if (getActivity() == null) return true;
        return getActivity().isDestroyed();
    }

    /**
     * Splits the list into consecutive sublists of length len, where only the last may be shorter,
     * and count is the rounded-up quotient. For example, 23 items with len 10 give count (23+9)/10
     * = 3 and the ranges [0,10), [10,20) and [20,23). It returns null for a null or empty list, or
     * for len below 1. The sublists are views of the original, so structural changes to the
     * original invalidate them.
     */
    public static <T> List<List<T>> splitList(List<T> list, int len) {
        if (list == null || list.size() == 0 || len < 1) {
            return null;
        }

        List<List<T>> result = new ArrayList<List<T>>();

        int size = list.size();
        int count = (size + len - 1) / len;

        for (int i = 0; i < count; i++) {
            List<T> subList = list.subList(i * len, (i + 1) * len > size ? size : len * (i + 1));
            result.add(subList);
        }
        return result;
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Grants and denials are only logged; the location retry relies on @AfterPermissionGranted
        // instead.
        Log.d(getTag(), "onPermissionsGranted:" + requestCode + ":" + perms.size());
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Log.d(getTag(), "onPermissionsDenied:" + requestCode + ":" + perms.size());
    }

    /**
     * Page holder for the category pager. As an inner class it can reach getActivity, getContext
     * and isFirstPage of the fragment.
     */
    public class BannerViewHolderMenu implements MZViewHolder<List<CategoryModel>>, HomeRecommendMenuGoodMoreAdapter.OnItemClickListener {

        private RecyclerView list_menu;
        private StaggeredGridLayoutManager layoutManagerMenu;
        private HomeRecommendMenuGoodMoreAdapter menuAdapter;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_home_recommend_menu, null);
            // Five columns per row with vertical stacking, so a full page of 10 forms two rows.
            layoutManagerMenu = new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL);
            list_menu = view.findViewById(R.id.menu_list);
            list_menu.setLayoutManager(layoutManagerMenu);
            return view;
        }

        @Override
        public void onBind(Context context, int position, List<CategoryModel> data) {
            // The first bind on a holder creates the adapter with the holder as its click
            // listener. Later binds on the same holder refresh the data with isFirstPage negated,
            // which is false.
            if (menuAdapter == null) {
                menuAdapter = new HomeRecommendMenuGoodMoreAdapter(data, getContext(), this);
                list_menu.setAdapter(menuAdapter);
            } else {
                menuAdapter.refresh(data, !isFirstPage());
            }
            // Pages come from splitList with a length of 10, so only the last page can hold fewer
            // than 10. A short page is marked as having no more to load, and a full page as load
            // complete.
            if (data.size() < 10) {
                menuAdapter.loadMoreEnd(true);
            } else {
                menuAdapter.loadMoreComplete();
            }
        }

        /**
         * Posts the two ids from the adapter as a CategorySkipEvent and switches MainActivity's
         * pager and bottom navigation to index 1, as onCategoryItemClick does.
         */
        @Override
        public void onItemClick(String id, String typeId) {
            EventBus.getDefault().post(new CategorySkipEvent(id, typeId));

            ((MainActivity) getActivity()).getViewPager().setCurrentItem(1);

            ((MainActivity) getActivity()).getBottomNavigation().setCurrentItem(1);
        }
    }
}
