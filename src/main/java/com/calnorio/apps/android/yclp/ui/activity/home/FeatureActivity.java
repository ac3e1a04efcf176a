/*
 * Shows one themed product list chosen by the "type" intent extra and lets the user open items or
 * add them to the cart. onCreate sets the title from the type, setEvent wires the views and the
 * grid, and loadData starts the first fetch. loadMoreData posts a page request whose callback
 * rebuilds or extends the shared `list` through refreshFeatureUI and then hands it to the adapter.
 * The fields `page` and `list` are shared between refresh and load-more, so each response decides
 * whether a next page is requested. Taps come back from FeatureAdapter through the listener
 * methods at the end.
 */
package com.calnorio.apps.android.yclp.ui.activity.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.base.StaggerItemDecorationHomeGood;
import com.calnorio.apps.android.yclp.callback.DialogCallback;
import com.calnorio.apps.android.yclp.common.SystemContext;
import com.calnorio.apps.android.yclp.event.CartEvent;
import com.calnorio.apps.android.yclp.model.BaseResponse;
import com.calnorio.apps.android.yclp.model.category.CommodityModel;
import com.calnorio.apps.android.yclp.model.home.FeatureViewModel;
import com.calnorio.apps.android.yclp.model.home.HomeFeatureModel;
import com.calnorio.apps.android.yclp.ui.activity.category.CommodityDetailActivity;
import com.calnorio.apps.android.yclp.ui.activity.login.LoginActivity;
import com.calnorio.apps.android.yclp.utils.ToastUtil;
import com.calnorio.apps.android.yclp.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * The adapter reports plain row taps, add-to-cart taps and recommend-row taps through the three
 * OnItemClickListener methods implemented below.
 */
public class FeatureActivity extends AppCompatActivity implements FeatureAdapter.OnItemClickListener{
    private static final String TAG = "FeatureActivity";
    private Context context;
    private Activity activity;

    @BindView(R.id.imgvBack4Feature)
    ImageView imgvBack;

    @BindView(R.id.txtvShare4Feature)
    TextView txtvShare;

    @BindView(R.id.txtvTitle4Feature)
    TextView txtvTitle;

    @BindView(R.id.refreshLayout4Feature)
    TwinklingRefreshLayout refreshLayout;

    @BindView(R.id.recyclerView4Feature)
    RecyclerView recyclerView;

    @BindView(R.id.empty_data)
    LinearLayout empty_data;

    /**
     * `page` is the 1-based page to request next, and `pageSize` doubles as the threshold for
     * deciding whether more pages exist.
     */
    private int page = 1;
    private int pageSize = 12;

    private FeatureAdapter adapter;

    /**
     * refreshFeatureUI replaces this reference on a refresh rather than clearing it, so each
     * update passes it to the adapter again through setList.
     */
    private List<FeatureViewModel> list = new ArrayList<>();

    /**
     * Holds the "type" extra, which picks the title, the endpoint and the header rows, and is sent
     * as requestParam.
     */
    private String type = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feature);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        if (intent != null) {
            // When the extra is absent, type stays null and the title keeps whatever the layout
            // sets.
            if (intent.getStringExtra("type") != null) {
                type = intent.getStringExtra("type");
                if (type.equalsIgnoreCase("sms_home_season_product")) {
                    txtvTitle.setText("时令生鲜");
                }
                else if (type.equalsIgnoreCase("sms_home_characteristics_product")) {
                    txtvTitle.setText("特色特卖");
                }
                else if (type.equalsIgnoreCase("sms_home_recommend_product")) {
                    txtvTitle.setText("特卖专场");
                }
                else if (type.equalsIgnoreCase("sms_home_new_product")) {
                    txtvTitle.setText("新品推荐");
                }
                else if (type.equalsIgnoreCase("sms_home_fresh_product")) {
                    txtvTitle.setText("限时抢购");
                }
                else if (type.equalsIgnoreCase("sms_home_one_purchase")) {
                    txtvTitle.setText("秒杀专区");
                }
                else if (type.equalsIgnoreCase("sms_home_special_price")) {
                    txtvTitle.setText("今日特价");
                }
                else if (type.equalsIgnoreCase("sms_home_member_area")){
                    txtvTitle.setText("会员专区");
                }
                else if (type.equalsIgnoreCase("sms_home_member_fetch")){
                    txtvTitle.setText("零元领菜");
                }
            }
        }

        // setEvent has to run first because loadMoreData calls adapter.setList, and the adapter is
        // only created there.
        setEvent();
        loadData();
    }

    //事件处理
    private void setEvent() {
        // The application context is kept for toasts shown from network callbacks.
        context = getApplicationContext();
        activity = this;

        imgvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        txtvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil.showShortToast(FeatureActivity.this, "分享点击事件");
            }
        });

        GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new FeatureAdapter(context, activity, list);
        adapter.setOnItemClickListener(this);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With an empty list, one full-width span is returned for any position asked.
                if (list.size() == 0) {
                    return 2;
                }
                // Commodity rows (type 2) take one of the two columns and every other row spans
                // both. For example, banner, recommend and three commodities lay out as banner,
                // recommend, two commodities side by side, then one alone.
                if (list.get(position).getType() == 2) {
                    return 1;
                }
                else {
                    return 2;
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // The last argument matches the grid's two columns, so the spacing lines up with the span
        // layout.
        StaggerItemDecorationHomeGood staggerItemDecorationHomeGood = new StaggerItemDecorationHomeGood(
                Util.dip2px(10),
                Util.dip2px(10),
                Util.dip2px(0),
                Util.dip2px(10),
                2
        );
        recyclerView.addItemDecoration(staggerItemDecorationHomeGood);

        // Pulling down reloads from page 1, and pulling up requests the page held in `page`.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout tkRefreshLayout) {
                super.onRefresh(tkRefreshLayout);
                loadMoreData(false);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout tkRefreshLayout) {
                super.onLoadMore(tkRefreshLayout);
                loadMoreData(true);
            }
        });
    }

    private void loadData() {
        loadMoreData(false);
    }

    private void loadMoreData(boolean isLoadMore) {
        // A refresh resets paging and empties the visible rows before the request, so stale rows
        // are not shown while it runs.
        if (!isLoadMore) {
            page = 1;
            pageSize = 12;
            list.clear();
            adapter.setList(list);
        }
        // A missing token is sent as an empty Authorization header, not left out.
        String token = SystemContext.getInstance().getToken();
        if (token == null) {
            token = "";
        }
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("page", String.valueOf(page));
        paramsMap.put("size", String.valueOf(pageSize));
        // The server gets the same type string that picked the title.
        paramsMap.put("requestParam", type);
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(JSON, new Gson().toJson(paramsMap));
        String requestUrl = "";
        // Only the fresh-product type uses its own endpoint, and all other types share the
        // special-category one.
        if (type.equalsIgnoreCase("sms_home_fresh_product")) {
            requestUrl = "https://www.shop.example/app/v1/home/getFreshDaily";
        }
        else {
            requestUrl = "https://www.shop.example/app/v1/home/getSpecialCategoryProduct";
        }
        // This final copy lets the anonymous callback read the flag.
        final boolean isLoadData = isLoadMore;
        // Tagging the request with this activity lets onDestroy cancel it.
        OkGo.<BaseResponse<HomeFeatureModel>>post(requestUrl)
                .tag(this)
                .headers("Authorization", token)
                .upRequestBody(requestBody)
                .execute(new DialogCallback<BaseResponse<HomeFeatureModel>>(this) {
                    @Override
                    public void onStart(Request<BaseResponse<HomeFeatureModel>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<HomeFeatureModel>> response) {
                        if (response.body() != null) {
                            // Only code 200 changes the list. Other codes leave the rows as they
                            // were.
                            if (response.body().getCode() == 200) {
                                HomeFeatureModel homeFeatureModel = response.body().getData();
                                if (!isLoadData) {
                                    // 刷新数据
                                    refreshLayout.setEnableLoadmore(true);
                                    list.clear();
                                    // This call builds a new list and assigns it to `list`, so the
                                    // setList that follows is what makes the adapter show it.
                                    refreshFeatureUI(homeFeatureModel, isLoadData);
                                    adapter.setList(list);
                                    refreshLayout.finishRefreshing();
                                    // Page numbering moves on only after a full page. For example,
                                    // 12 commodities move page from 1 to 2, while 5 turn load-more
                                    // off so no empty page is requested.
                                    if (homeFeatureModel.getCommodityList().size() >= pageSize) {
                                        page ++;
                                    }
                                    else {
                                        refreshLayout.setEnableLoadmore(false);
                                    }
                                }
                                else {
                                    // 加载更多数据
                                    refreshLayout.setEnableLoadmore(true);
                                    // On load-more, refreshFeatureUI appends to the existing list
                                    // rather than replacing it.
                                    refreshFeatureUI(homeFeatureModel, isLoadData);
                                    adapter.setList(list);
                                    refreshLayout.finishRefreshing();
                                    refreshLayout.finishLoadmore();
                                    if (homeFeatureModel.getCommodityList().size() >= pageSize) {
                                        page ++;
                                    }
                                    else {
                                        refreshLayout.setEnableLoadmore(false);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<HomeFeatureModel>> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                    }
                });
    }

    /**
     * Turns a response into adapter rows: type 0 is the banner, type 1 is the recommend strip and
     * type 2 is one commodity. On refresh it starts a new list with the header rows, and on
     * load-more it only appends commodities.
     */
    private void refreshFeatureUI(HomeFeatureModel model, boolean isLoadMore) {
        if (!isLoadMore) {
            list = new ArrayList<>();
            // Every type except new-product gets a banner row, even when the banner list is empty.
            if (type != null && !type.equalsIgnoreCase("sms_home_new_product")) {
                // 添加轮播图
                FeatureViewModel bannerItem = new FeatureViewModel();
                bannerItem.setType(0);
                bannerItem.setModel(model.getBannerList());
                list.add(bannerItem);
            }

            // Only the seasonal type gets a recommend row.
            if (type != null && type.equalsIgnoreCase("sms_home_season_product")) {
                // 添加推荐项
                FeatureViewModel recommendItem = new FeatureViewModel();
                recommendItem.setType(1);
                recommendItem.setModel(model.getRecommendList());
                list.add(recommendItem);
            }

            // 添加商品分页数据
            int size = model.getCommodityList().size();
            for (int i = 0; i < size; i++) {
                FeatureViewModel commodityItem = new FeatureViewModel();
                CommodityModel commodity = model.getCommodityList().get(i);
                commodityItem.setType(2);
                commodityItem.setModel(commodity);
                list.add(commodityItem);
            }
        }
        else {
            int size = model.getCommodityList().size();
            for (int i = 0; i < size; i++) {
                FeatureViewModel commodityItem = new FeatureViewModel();
                CommodityModel commodity = model.getCommodityList().get(i);
                commodityItem.setType(2);
                commodityItem.setModel(commodity);
                list.add(commodityItem);
            }
        }

        // This runs before the caller increments page, so page is still 1 on the first response.
        // Because of the banner row, the empty view can show on refresh only for the new-product
        // type with no commodities.
        if (page == 1 && list.size() == 0) {
            empty_data.setVisibility(View.VISIBLE);
        }
        else {
            empty_data.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the tagged requests keeps their callbacks from touching views after the
        // activity is gone.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    @Override
    public void onItemClick(int position) {
        // Banner and recommend rows hold non-commodity models, so the instanceof check lets only
        // commodity rows open the detail screen.
        FeatureViewModel item = list.get(position);
        if (item != null && item.getModel() instanceof CommodityModel) {
            CommodityModel commodity = (CommodityModel) item.getModel();
            if (commodity != null) {
                Intent intent = new Intent(this, CommodityDetailActivity.class);
                intent.putExtra("commodityId", commodity.getId());
                startActivity(intent);
            }
        }
    }

    @Override
    public void onAddItemClick(int poistion, CommodityModel commodity) {
        addToCart(commodity);
    }

    @Override
    public void onRecommendItemClick(int position, CommodityModel commodity) {
        // Recommend-strip taps open the detail screen directly, with no check on the model type.
        Intent intent = new Intent(this, CommodityDetailActivity.class);
        intent.putExtra("commodityId", commodity.getId());
        startActivity(intent);
    }

    private void addToCart(CommodityModel commodity) {
        // Without user info the user is sent to login and this screen is closed, so no cart
        // request is made.
        if (SystemContext.getInstance().getUserInfo() == null) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
        else {
            if (commodity != null) {
                // Items with zero or negative stock show a toast and return before any request.
                if (commodity.getStock() <= 0) {
                    ToastUtil.showShortToast(activity, "抱歉, 该商品暂时缺货了!");
                    return;
                }
            }
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("productId", commodity.getId());
            // Each tap adds exactly one unit.
            paramsMap.put("number", "1");
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            RequestBody requestBody = RequestBody.create(JSON, new Gson().toJson(paramsMap));
            String token = SystemContext.getInstance().getToken();
            if (token == null) {
                token = "";
            }
            OkGo.<BaseResponse<Void>>post("https://www.shop.example/app/v1/cart/operation")
                    .tag(this)
                    .headers("Authorization", token)
                    .upRequestBody(requestBody)
                    .execute(new DialogCallback<BaseResponse<Void>>(this) {
                        @Override
                        public void onStart(Request<BaseResponse<Void>, ? extends Request> request) {
                            super.onStart(request);
                        }

                        @Override
                        public void onSuccess(Response<BaseResponse<Void>> response) {
                            if (response.body() != null) {
                                if (response.body().getCode() == 200) {
                                    ToastUtil.showShortToast(context, "已添加到购物车");
                                    // The CartEvent tells EventBus subscribers that the cart
                                    // changed; nothing is posted unless the code is 200.
                                    EventBus.getDefault().post(new CartEvent());
                                }
                            }
                        }

                        @Override
                        public void onError(Response<BaseResponse<Void>> response) {
                            super.onError(response);
                            // A toast is shown only on transport errors, and a non-200 code in
                            // onSuccess shows nothing.
                            ToastUtil.showShortToast(context, "未能添加到购物车");
                        }
                    });
        }
    }
}
