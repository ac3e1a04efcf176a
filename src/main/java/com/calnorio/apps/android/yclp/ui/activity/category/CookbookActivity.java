/*
 * Shows one recipe's detail screen. It reads a menu id from the launching intent and fetches the
 * recipe detail with OkGo. It then flattens the result into typed rows for a CookbookAdapter
 * inside a one-column RecyclerView. The fetched MenuDetailModel is kept in menuModel, and the
 * collect button, the buy button and the collect-icon code all read it; menuId gates the
 * add-to-cart request. Collect, uncollect and add-to-cart each post a JSON body with the
 * SystemContext token as the Authorization header. Every request is tagged with the activity so
 * onDestroy can cancel whatever is still pending.
 */
package com.calnorio.apps.android.yclp.ui.activity.category;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.callback.DialogCallback;
import com.calnorio.apps.android.yclp.common.SystemContext;
import com.calnorio.apps.android.yclp.event.CartEvent;
import com.calnorio.apps.android.yclp.model.BaseResponse;
import com.calnorio.apps.android.yclp.model.category.CommodityModel;
import com.calnorio.apps.android.yclp.model.category.MenuDetailModel;
import com.calnorio.apps.android.yclp.model.category.MenuIngredientsModel;
import com.calnorio.apps.android.yclp.model.category.MenuItemModel;
import com.calnorio.apps.android.yclp.model.category.MenuModel;
import com.calnorio.apps.android.yclp.model.category.MenuProductModel;
import com.calnorio.apps.android.yclp.model.category.MenuStepModel;
import com.calnorio.apps.android.yclp.model.category.MenuViewModel;
import com.calnorio.apps.android.yclp.ui.activity.me.OrderConfirmActivity;
import com.calnorio.apps.android.yclp.utils.ToastUtil;
import com.calnorio.apps.android.yclp.widget.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity is the listener for pull-to-refresh, load-more and adapter clicks on its own views;
 * setEvent registers it with each.
 */
public class CookbookActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener,
        LoadMoreRecyclerView.OnLoadMoreListener, CookbookAdapter.OnItemClickListener {
    private static final String TAG = "CookbookActivity";

    @BindView(R.id.imgvBack4Cookbook)
    ImageView imgvBack;
    @BindView(R.id.imgvShare4Cookbook)
    ImageView imgvShare;
    @BindView(R.id.refreshLayout4Cookbook)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView4Cookbook)
    LoadMoreRecyclerView recyclerView;
    @BindView(R.id.btnCollect4Cookbook)
    Button btnCollect;
    @BindView(R.id.btnService4Cookbook)
    Button btnService;
    @BindView(R.id.btnCart4Cookbook)
    Button btnCart;
    @BindView(R.id.btnAddCart4Cookbook)
    Button btnAddCart;
    @BindView(R.id.btnBuy4Cookbook)
    Button btnBuy;

    /**
     * Holds the application context, which is used for the adapter and for toasts raised from
     * request callbacks.
     */
    private Context context;
    private Activity activity;
    private CookbookAdapter adapter;

    /**
     * Starts empty and is handed to the adapter in setEvent. refreshMenuUI replaces this field
     * with a new list and passes that list to adapter.setList, rather than editing this list in
     * place.
     */
    private List<MenuViewModel> list = new ArrayList<>();
    /**
     * Stays null until a detail request returns code 200. The collect button does nothing while it
     * is null, and the buy button then sends the product without a name or picture.
     */
    private MenuDetailModel menuModel;
    /**
     * Set only in loadData, and only when the intent carries a "menuId" extra; add-to-cart returns
     * early while this is null.
     */
    private String menuId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cookbook);
        // Binding must come before setEvent, because setEvent dereferences every bound view.
        ButterKnife.bind(this);

        // setEvent creates the adapter before loadData runs, so refreshMenuUI always has an
        // adapter when the response arrives.
        setEvent();
        loadData();
    }

    private void setEvent() {
        context = getApplicationContext();
        activity = this;

        imgvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        imgvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showShortToast(CookbookActivity.this, "分享点击事件");
            }
        });

        refreshLayout.setColorSchemeResources(R.color.font_orange_color);
        refreshLayout.setOnRefreshListener(this);

        // A span count of 1, together with a lookup that returns 1 for every position, lays the
        // grid out as a single-column list.
        GridLayoutManager manager = new GridLayoutManager(activity, 1);
        recyclerView.setLayoutManager(manager);
        adapter = new CookbookAdapter(context, activity, list);
        adapter.setOnItemClickListener(this);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });

        recyclerView.setAdapter(adapter);
        recyclerView.setOnLoadMoreListener(this);

        btnCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showShortToast(context, "菜篮子点击事件");
            }
        });
        btnService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showShortToast(context, "客服点击事件");
            }
        });
        btnCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuModel == null){
                    return;
                }
                // Only a status of exactly 1 counts as collected; any other value sends the
                // add-to-collection request instead.
                if (menuModel.getCollectStatus() == 1){ // 已收藏 -> 取消收藏
                    cancelCollectById(menuModel.getId());
                }
                else { // 未收藏 -> 收藏
                    collectById(menuModel.getId());
                }
            }
        });
        btnAddCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuId == null){
                    return;
                }

                // The body carries the menu id as productId and the adapter's buy count as a
                // string, so a count of 2 is sent as "2".
                Map<String, Object> map = new HashMap<>();
                map.put("productId", menuId);
                map.put("number", String.valueOf(adapter.getBuyCount()));
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
                SystemContext systemContext = SystemContext.getInstance();
                String token = systemContext.getToken();
                // A missing token is still sent, as an empty Authorization header rather than no
                // header.
                if (token == null){
                    token = "";
                }
                PostRequest<BaseResponse<Void>> request = OkGo
                        .<BaseResponse<Void>>post("https://api.shop.example/app/v1/cart/operation")
                        .tag(CookbookActivity.this)
                        .headers("Authorization", token)
                        .upRequestBody(body);
                request.execute(new DialogCallback<BaseResponse<Void>>(CookbookActivity.this) {
                    @Override
                    public void onStart(Request<BaseResponse<Void>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<Void>> response) {
                        // Only a body with code 200 counts as success; any other code ends
                        // silently, with no toast or event.
                        if (response.body() != null && response.body().getCode() == 200){
                            ToastUtil.showShortToast(context, "已添加到购物车");
                            // Tells EventBus subscribers that the cart changed, so other screens
                            // can reload it.
                            EventBus.getDefault().post(new CartEvent());
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<Void>> response) {
                        super.onError(response);
                        // Reached on transport or parse failures, after the base callback has done
                        // its own error handling.
                        ToastUtil.showShortToast(context, "未能添加到购物车");
                    }
                });
            }
        });
        // Buying makes no request here. It opens order confirmation with type 1, a locally built
        // product whose id is menuId, and the adapter's current buy count.
        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CookbookActivity.this, OrderConfirmActivity.class);
                intent.putExtra("type", 1);
                CommodityModel product = new CommodityModel();
                product.setId(menuId);
                if (menuModel != null){
                    product.setName(menuModel.getName());
                    product.setPic(menuModel.getPic());
                }
                intent.putExtra("product", product);
                intent.putExtra("buyCount", adapter.getBuyCount());
                startActivity(intent);
            }
        });
    }

    /**
     * Adds the product to the member's collection. On code 200 it sets menuModel's status to 1,
     * marks the button selected and swaps in the "on" icon.
     */
    private void collectById(String productId) {
        SystemContext systemContext = SystemContext.getInstance();
        String token = systemContext.getToken();
        if (token == null){
            token = "";
        }

        Map<String, Object> map = new HashMap<>();
        map.put("productId", productId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        PostRequest<BaseResponse<Void>> request = OkGo
                .<BaseResponse<Void>>post("https://api.shop.example/app/v1/member/collection/addProduct")
                .tag(this)
                .headers("Authorization", token)
                .upRequestBody(body);
        request.execute(new DialogCallback<BaseResponse<Void>>(CookbookActivity.this) {
            @Override
            public void onStart(Request<BaseResponse<Void>, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<BaseResponse<Void>> response) {
                if (response.body() != null && response.body().getCode() == 200){
                    response.body().getData();

                    // The selected state, the model status and the icon are updated together;
                    // since the status was just set to 1, the first branch is the one taken.
                    btnCollect.setSelected(true);
                    menuModel.setCollectStatus(1);
                    if (menuModel.getCollectStatus() == 1){
                        Drawable drawable = getResources().getDrawable(R.drawable.ic_commodity_collect_on);
                        // setCompoundDrawables uses the drawable's existing bounds, so they are
                        // set to its minimum size first; the drawable goes in the top slot, above
                        // the text.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        btnCollect.setCompoundDrawables(null, drawable, null, null);
                    }
                    else {
                        Drawable drawable = getResources().getDrawable(R.drawable.ic_commodity_collect_off);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        btnCollect.setCompoundDrawables(null, drawable, null, null);
                    }

                    ToastUtil.showShortToast(context, "商品已添加收藏");
                }
            }

            @Override
            public void onError(Response<BaseResponse<Void>> response) {
                super.onError(response);
                // A failed request leaves the button unselected, the state it had before
                // collecting.
                btnCollect.setSelected(false);
            }
        });
    }

    /**
     * Removes the product from the collection. The delete endpoint takes a list under "ids", so
     * the single id is wrapped, giving a body like {"ids":[id]}.
     */
    private void cancelCollectById(String productId) {
        SystemContext systemContext = SystemContext.getInstance();
        String token = systemContext.getToken();
        if (token == null){
            token = "";
        }

        Map<String, Object> map = new HashMap<>();
        List<String> list = new ArrayList<>();
        list.add(productId);
        map.put("ids", list);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        PostRequest<BaseResponse<Void>> request = OkGo
                .<BaseResponse<Void>>post("https://api.shop.example/app/v1/member/collection/deleteProduct")
                .tag(this)
                .headers("Authorization", token)
                .upRequestBody(body);
        request.execute(new DialogCallback<BaseResponse<Void>>(CookbookActivity.this) {
            @Override
            public void onStart(Request<BaseResponse<Void>, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<BaseResponse<Void>> response) {
                if (response.body() != null && response.body().getCode() == 200){
                    response.body().getData();

                    // Mirror of collectById: status 0 means the "off" icon branch runs.
                    btnCollect.setSelected(false);
                    menuModel.setCollectStatus(0);
                    if (menuModel.getCollectStatus() == 1){
                        Drawable drawable = getResources().getDrawable(R.drawable.ic_commodity_collect_on);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        btnCollect.setCompoundDrawables(null, drawable, null, null);
                    }
                    else {
                        Drawable drawable = getResources().getDrawable(R.drawable.ic_commodity_collect_off);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        btnCollect.setCompoundDrawables(null, drawable, null, null);
                    }

                    ToastUtil.showShortToast(context, "商品已取消收藏");
                }
            }

            @Override
            public void onError(Response<BaseResponse<Void>> response) {
                super.onError(response);
                // A failed removal leaves the button selected, the state it had before
                // uncollecting.
                btnCollect.setSelected(true);
            }
        });
    }

    /**
     * Without a "menuId" extra nothing is requested, so menuModel stays null and the list stays
     * empty. Otherwise the id is substituted into the path template and the detail is fetched.
     */
    private void loadData() {
        Intent intent = getIntent();
        if (intent != null && intent.getStringExtra("menuId") != null){
            menuId = intent.getStringExtra("menuId");
            GetRequest<BaseResponse<MenuDetailModel>> request = OkGo.<BaseResponse<MenuDetailModel>>get("https://api.shop.example/app/v1/menu/getMenuDetailByMenuId/{menuId}".replace("{menuId}", menuId));
            request.tag(this);
            request.execute(new DialogCallback<BaseResponse<MenuDetailModel>>(this) {
                @Override
                public void onStart(Request<BaseResponse<MenuDetailModel>, ? extends Request> request) {
                    super.onStart(request);
                }

                @Override
                public void onSuccess(Response<BaseResponse<MenuDetailModel>> response) {
                    if (response.body() != null && response.body().getCode() == 200){
                        menuModel = response.body().getData();
                        // The collect icon's first state comes from the server's status, before
                        // any rows are built.
                        if (menuModel.getCollectStatus() == 1){
                            Drawable drawable = getResources().getDrawable(R.drawable.ic_commodity_collect_on);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            btnCollect.setCompoundDrawables(null, drawable, null, null);
                        }
                        else {
                            Drawable drawable = getResources().getDrawable(R.drawable.ic_commodity_collect_off);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            btnCollect.setCompoundDrawables(null, drawable, null, null);
                        }
                        refreshMenuUI(menuModel);
                    }
                }

                @Override
                public void onError(Response<BaseResponse<MenuDetailModel>> response) {
                    super.onError(response);
                }
            });
        }
    }

    /**
     * Builds the rows in a fixed order: type 0 holds the whole detail, type 1 holds the main and
     * additional ingredients, type 2 holds the recommended products, and type 3 is repeated once
     * per step. A recipe with 4 steps therefore gives 7 rows.
     */
    private void refreshMenuUI(MenuDetailModel menuModel) {
        list = new ArrayList<>();
        MenuViewModel<MenuDetailModel> viewModel = new MenuViewModel<MenuDetailModel>();
        viewModel.setType(0);
        viewModel.setModel(menuModel);
        list.add(viewModel);

        MenuViewModel<MenuIngredientsModel> viewModel1 = new MenuViewModel<MenuIngredientsModel>();
        viewModel1.setType(1);
        List<MenuItemModel> mainProducts = menuModel.getMainProducts();
        List<MenuItemModel> additionProducts = menuModel.getAdditionProducts();
        MenuIngredientsModel menuIngredientsModel = new MenuIngredientsModel();
        menuIngredientsModel.setMainIngredients(mainProducts);
        menuIngredientsModel.setAdditionIngredients(additionProducts);
        viewModel1.setModel(menuIngredientsModel);
        list.add(viewModel1);

        MenuViewModel<List<MenuProductModel>> viewModel2 = new MenuViewModel<List<MenuProductModel>>();
        viewModel2.setType(2);
        List<MenuProductModel> recommendProducts = menuModel.getRecommendProducts();
        viewModel2.setModel(recommendProducts);
        list.add(viewModel2);

        List<MenuStepModel> menuSteps = menuModel.getMenuSteps();
        // getMenuSteps must return a list here, since its size is read directly; an empty list
        // just adds no step rows.
        int size = menuSteps.size();
        for (int i = 0; i < size; i++) {
            MenuStepModel menuStepModel = menuSteps.get(i);
            MenuViewModel<MenuStepModel> viewModel3 = new MenuViewModel<MenuStepModel>();
            viewModel3.setType(3);
            viewModel3.setModel(menuStepModel);
            list.add(viewModel3);
        }
        // Hands the new list to the adapter.
        adapter.setList(list);
    }

    /**
     * Starts a fresh detail request and hides the refresh spinner at once, without waiting for the
     * response.
     */
    @Override
    public void onRefresh() {
        loadData();
        refreshLayout.setRefreshing(false);
    }

    /**
     * Load-more has no effect; every row comes from the single detail request.
     */
    @Override
    public void onLoadMore() {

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
        // Cancels every request tagged with this activity before teardown, so no callback runs
        // against destroyed views.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onCookbookItemClick(View view, MenuModel model) {

    }

    /**
     * Opens the commodity detail screen for a recommended product; a null model or a null id is
     * ignored.
     */
    @Override
    public void onRecommendItemClick(View view, MenuProductModel model) {
        if (model == null || model.getId() == null){
            return;
        }
        Intent intent = new Intent(CookbookActivity.this, CommodityDetailActivity.class);
        intent.putExtra("commodityId", model.getId());
        startActivity(intent);
    }
}
