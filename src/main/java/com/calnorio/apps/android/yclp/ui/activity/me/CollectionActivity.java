/*
 * Shows the signed-in user's collected products in a two-column grid under a full-width banner
 * row, with pull-to-refresh and paged load-more. onCreate binds the views and sets up listeners
 * and the grid in setEvent, then loadData asks for page 1. loadMoreData posts the page request,
 * and its callback turns each reply into view rows through refreshCollectionUI before handing them
 * to the adapter. The activity's list and the adapter's own list are separate copies, so every
 * change to list must be followed by adapter.setList to keep positions in step. Tapping a product
 * opens its detail screen, and the add button posts a one-unit cart request.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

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
import butterknife.OnClick;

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
import com.calnorio.apps.android.yclp.event.GoToCategoryEvent;
import com.calnorio.apps.android.yclp.model.BaseResponse;
import com.calnorio.apps.android.yclp.model.category.CommodityModel;
import com.calnorio.apps.android.yclp.model.me.CollectionModel;
import com.calnorio.apps.android.yclp.model.me.CollectionViewModel;
import com.calnorio.apps.android.yclp.ui.activity.category.CommodityDetailActivity;
import com.calnorio.apps.android.yclp.utils.ToastUtil;
import com.calnorio.apps.android.yclp.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class CollectionActivity extends AppCompatActivity implements CollectionAdapter.OnItemClickListener {
    private static final String TAG = "CollectionActivity";
    /**
     * Set to this activity in setEvent and passed to the layout manager and adapter where an
     * Activity is needed.
     */
    private Activity activity;
    /**
     * Application context set in setEvent and used for the adapter and for the add-to-cart toasts.
     */
    private Context context;
    @BindView(R.id.imgvBack4MyCollection)
    ImageView imgvBack;
    @BindView(R.id.txtvService4MyCollection)
    TextView txtvService;
    @BindView(R.id.refreshLayout4MyCollection)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView4MyCollection)
    RecyclerView recyclerView;
    /**
     * Shown only when the first page comes back with no items, and hidden on any other successful
     * reply.
     */
    @BindView(R.id.empty_data)
    LinearLayout empty_data;

    private CollectionAdapter adapter;
    /**
     * Page number sent with the next request. It is reset to 1 on refresh and advanced only after
     * a full page arrives.
     */
    private int page = 1;
    /**
     * Sent as size and also used as the full-page threshold: a reply of 20 or more items leaves
     * load-more enabled.
     */
    private int pageSize = 20;

    /**
     * Rows for the grid: one banner row of type 0 first, then one type-1 row per collected
     * product. The span lookup and onItemClick index into this list, so it must match what was
     * last passed to adapter.setList.
     */
    private List<CollectionViewModel> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        //注册
        ButterKnife.bind(this);
        // setEvent must run before loadData, because loadMoreData(false) calls adapter.setList and
        // the adapter is created in setEvent.
        setEvent();
        loadData();
    }

    private void setEvent() {
        context = getApplicationContext();
        activity = this;

        imgvBack.setOnClickListener(v -> {
            finish();
        });
        // The service label shows a short toast and does nothing else.
        txtvService.setOnClickListener(v -> {
            ToastUtil.showShortToast(CollectionActivity.this, "在线客服点击事件");
        });
        // Pull-down restarts from page 1 and replaces the list, while pull-up asks for the current
        // page and appends to it.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                loadMoreData(false);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                loadMoreData(true);
            }
        });
        // Two spans per row: product tiles take one span each so two sit side by side, and the
        // banner takes both.
        GridLayoutManager manager = new GridLayoutManager(activity, 2);
        recyclerView.setLayoutManager(manager);

        // The adapter copies list at construction, and list is still empty here, so rows reach it
        // later through setList.
        adapter = new CollectionAdapter(context, activity, list);
        adapter.setOnItemClickListener(this);
        // Example: rows [banner, p1, p2, p3] give spans 2, 1, 1, 1, so the banner fills row one,
        // p1 and p2 share row two, and p3 starts row three.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // While list is empty, for example right after a refresh clears it, every position
                // gets the full width instead of indexing into the empty list.
                if (list.size() == 0) {
                    return 2;
                } else {
                    CollectionViewModel item = list.get(position);
                    if (item.getType() == 1) {
                        return 1;
                    } else {
                        return 2;
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // The spacing arguments are given in dp and converted to pixels through Util.dip2px.
        recyclerView.addItemDecoration(new StaggerItemDecorationHomeGood(Util.dip2px(10), Util.dip2px(10), Util.dip2px(0),
                Util.dip2px(10), 2));
    }

    /**
     * ButterKnife wires this method to clicks on R.id.go_to_good. It posts GoToCategoryEvent on
     * the default EventBus and then closes this screen.
     */
    @OnClick(R.id.go_to_good)
    public void sayHall(View view) {
        if (view.getId() == R.id.go_to_good) {
            EventBus.getDefault().post(new GoToCategoryEvent());
            finish();
        }
    }
    /**
     * The first load follows the same path as a pull-to-refresh.
     */
    private void loadData() {
        loadMoreData(false);
    }

    //加载数据
    private void loadMoreData(boolean isLoadMore) {
        // A refresh resets paging and empties both the activity's list and the adapter's copy at
        // once, so old rows disappear while the request is in flight.
        if (!isLoadMore) {
            page = 1;
            pageSize = 20;
            list.clear();
            adapter.setList(list);
        }

        // A missing token is sent as an empty Authorization header.
        String accessToken = SystemContext.getInstance().getToken();
        if (accessToken == null) {
            accessToken = "";
        }
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(pageSize));
        // page and size go as strings inside a JSON body, for example {"page":"1","size":"20"}.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
        // Tagged with this activity so that onDestroy can cancel it.
        OkGo.<BaseResponse<List<CollectionModel>>>post("https://shop.example/app/v1/member/collection/listProduct")
                .tag(this)
                .headers("Authorization", accessToken)
                .upRequestBody(requestBody)
                .execute(new DialogCallback<BaseResponse<List<CollectionModel>>>(CollectionActivity.this) {
                    @Override
                    public void onStart(Request<BaseResponse<List<CollectionModel>>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<List<CollectionModel>>> response) {
                        // Only a body with code 200 changes the list.
                        if (response.body() != null && response.body().getCode() == 200) {
                            List<CollectionModel> collectionModels = response.body().getData();
                            // After page has advanced, an empty reply hides the empty view,
                            // because the earlier rows are still listed.
                            if (page == 1 && collectionModels.size() == 0) {
                                empty_data.setVisibility(View.VISIBLE);
                            } else {
                                empty_data.setVisibility(View.GONE);
                            }

                            // Refresh branch: the list is rebuilt from scratch, starting with a
                            // fresh banner row.
                            if (!isLoadMore) {
                                refreshLayout.setEnableLoadmore(true);
                                list.clear();
                                refreshLayout.finishRefreshing();
                                // Example: a reply of 20 items moves page from 1 to 2 and leaves
                                // load-more on. A reply of 7 items leaves page at 1 and switches
                                // load-more off.
                                if (collectionModels.size() >= pageSize) {
                                    page++;
                                } else {
                                    refreshLayout.setEnableLoadmore(false);
                                }
                                //刷新UI
                                refreshCollectionUI(collectionModels, isLoadMore);
                                // Passes the rebuilt rows to the adapter, which copies them and
                                // redraws the whole grid.
                                adapter.setList(list);
                            } else {
                                // Load-more branch: load-more is re-enabled here and switched off
                                // again below if this page came back short.
                                refreshLayout.setEnableLoadmore(true);
                                refreshLayout.finishRefreshing();
                                refreshLayout.finishLoadmore();
                                if (collectionModels.size() >= pageSize) {
                                    page++;
                                } else {
                                    refreshLayout.setEnableLoadmore(false);
                                }
                                //刷新UI
                                refreshCollectionUI(collectionModels, isLoadMore);
                                adapter.setList(list);
                            }
                        } else {
                            // A missing body or any other code only stops the refresh and
                            // load-more spinners and leaves the rows as they were.
                            refreshLayout.finishRefreshing();
                            refreshLayout.finishLoadmore();
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<List<CollectionModel>>> response) {
                        // A failed request stops the spinners and leaves page unchanged, so the
                        // next load-more asks for the same page again.
                        super.onError(response);
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                    }
                });
    }

    /**
     * Turns products into view rows. A refresh clears list and starts with the banner row, while a
     * load-more appends product rows after the ones already there.
     */
    private void refreshCollectionUI(List<CollectionModel> collectionModels, boolean isLoadMore) {
        if (!isLoadMore) {
            list.clear();
            //1. 先添加banner 数据
            CollectionViewModel bannerItem = new CollectionViewModel();
            // Type 0 makes the adapter inflate the banner holder and makes the span lookup give it
            // full width. Its model is an empty list, which onItemClick's instanceof check skips.
            bannerItem.setType(0);
            bannerItem.setModel(new ArrayList<>());
            list.add(bannerItem);
            //2. 而后添加具体产品数据
            for (int i = 0; i < collectionModels.size(); i++) {
                CollectionViewModel item = new CollectionViewModel();
                // Type-1 rows hold the CollectionModel that the adapter and onItemClick cast back.
                item.setType(1);
                item.setModel(collectionModels.get(i));
                list.add(item);
            }

        } else {
            for (int i = 0; i < collectionModels.size(); i++) {
                CollectionViewModel item = new CollectionViewModel();
                item.setType(1);
                item.setModel(collectionModels.get(i));
                list.add(item);
            }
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
        // Cancels outstanding requests tagged with this activity, which are the list requests. The
        // cart request is tagged with the application context and is not cancelled here.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    @Override
    public void onItemClick(int position) {
        // position is the holder's layout position, and it indexes the activity's list, which
        // holds the same rows as the adapter after each setList.
        CollectionViewModel item = list.get(position);
        // The banner row's model is a list rather than a CollectionModel, so tapping it does
        // nothing. A row without a product is skipped as well.
        if (item != null && item.getModel() instanceof CollectionModel) {
            CommodityModel commodityModel = ((CollectionModel) item.getModel()).getProduct();
            if (commodityModel != null) {
                Intent intent = new Intent(this, CommodityDetailActivity.class);
                // The detail screen receives the product id under the key commodityId.
                intent.putExtra("commodityId", commodityModel.getId());
                startActivity(intent);
            }
        }
    }

    @Override
    public void onAddItemClick(int position, CommodityModel commodityModel) {
        // The adapter passes the product captured when the row was bound, so no lookup by position
        // is needed here.
        addToCart(commodityModel);
    }

    private void addToCart(CommodityModel commodityModel) {
        Map<String, Object> params = new HashMap<>();
        // The body carries the product id and a quantity of one, sent as the string 1.
        params.put("productId", commodityModel.getId());
        params.put("number", "1");
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
        String accessToken = SystemContext.getInstance().getToken();
        if (accessToken == null) {
            accessToken = "";
        }
        OkGo.<BaseResponse<Void>>post("https://shop.example/app/v1/cart/operation")
                .tag(getApplicationContext())
                .headers("Authorization", accessToken)
                .upRequestBody(requestBody)
                .execute(new DialogCallback<BaseResponse<Void>>(CollectionActivity.this) {
                    @Override
                    public void onStart(Request<BaseResponse<Void>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<Void>> response) {
                        if (response.body() != null && response.body().getCode() == 200) {
                            ToastUtil.showShortToast(context, "已添加到购物车");
                            // Only a reply with code 200 confirms the add: it shows a toast and
                            // posts CartEvent on the default EventBus. Any other code stays
                            // silent.
                            EventBus.getDefault().post(new CartEvent());
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<Void>> response) {
                        super.onError(response);
                        // A failed request shows the could-not-add toast.
                        ToastUtil.showShortToast(context, "未能添加到购物车");
                    }
                });
    }

}
