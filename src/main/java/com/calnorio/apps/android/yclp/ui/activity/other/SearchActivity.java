/*
 * Runs the keyword product search screen. The search button stores the typed keyword and calls
 * loadMoreData(false), which posts page, size and keyword as JSON with the stored token and
 * refills the list the adapter shows. Pull-to-refresh repeats page 1, and load-more asks for the
 * current page. The page counter only moves on after a full page arrives. Tapping a row opens the
 * product detail screen. Tapping its cart control sends the user to login, refuses an out-of-stock
 * item for one client type, or posts a one-unit cart add and broadcasts a CartEvent.
 */
package com.calnorio.apps.android.yclp.ui.activity.other;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.calnorio.apps.android.yclp.callback.DialogCallback;
import com.calnorio.apps.android.yclp.common.SystemContext;
import com.calnorio.apps.android.yclp.event.CartEvent;
import com.calnorio.apps.android.yclp.model.BaseResponse;
import com.calnorio.apps.android.yclp.model.category.CommodityModel;
import com.calnorio.apps.android.yclp.model.me.UserInfoModel;
import com.calnorio.apps.android.yclp.ui.activity.category.CategroyCommoditiesAdapter;
import com.calnorio.apps.android.yclp.ui.activity.category.CommodityDetailActivity;
import com.calnorio.apps.android.yclp.ui.activity.login.LoginActivity;
import com.calnorio.apps.android.yclp.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the adapter's listener so that both row taps and cart taps from the result list
 * arrive here.
 */
public class SearchActivity extends AppCompatActivity implements CategroyCommoditiesAdapter.OnItemClickListener {

    private static final String TAG = "SearchActivity";

    /**
     * The next page to request: set back to 1 on every refresh and raised by one only when a
     * response brings at least pageSize items.
     */
    private int page = 1;
    private int pageSize = 100;
    /**
     * This same list instance is handed to the adapter at construction and again through setList,
     * so every change made here is what the adapter renders.
     */
    private List<CommodityModel> list = new ArrayList<>();
    /**
     * Empty until the first search; pull-to-refresh and load-more always resend whatever keyword
     * the last successful search click stored.
     */
    private String keyword = "";
    /**
     * The application context, not the activity, is used for the adapter and for toasts raised
     * from callbacks.
     */
    private Context context;
    private Activity activity;

    @BindView(R.id.imgvBack4Search)
    ImageView imgvBack;

    @BindView(R.id.txtvCancel4Search)
    TextView txtvCancel;

    @BindView(R.id.editKeyword4Search)
    EditText editKeyword;

    @BindView(R.id.btnSearch4Search)
    Button btnSearch;

    @BindView(R.id.refreshLayout4Search)
    TwinklingRefreshLayout refreshLayout;

    @BindView(R.id.recyclerView4Search)
    RecyclerView recyclerView;

    private CategroyCommoditiesAdapter adapter;

    @BindView(R.id.empty_data)
    LinearLayout empty_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Binding must follow setContentView so the layout's views exist, and must precede
        // setEvent, which uses every bound field.
        ButterKnife.bind(this);

        setEvent();
    }

    /**
     * 设置监听事件
     */
    private void setEvent() {
        context = getApplicationContext();
        activity = this;
        imgvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        txtvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Pull-to-refresh re-runs the first page for the current keyword; load-more appends the
        // next page.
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

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayout.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter shares the list field, so loadMoreData only needs to change the list and
        // call setList.
        adapter = new CategroyCommoditiesAdapter(context, activity, list);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        // No request is sent on open; results appear only after the search button or a
        // pull-to-refresh.
        btnSearch.setOnClickListener(onSearchClickListener);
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
        // Cancels the search requests tagged with this activity; the cart request is tagged with
        // the application context, so it is not cancelled here.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    /**
     * 按关键字加载搜索结果
     * @param isLoadMore
     * 是否加载更多
     */
    private void loadMoreData(boolean isLoadMore) {
        // A refresh restarts at page 1 with size 100 and empties the list before the request is
        // sent; load-more keeps the current page.
        if (!isLoadMore) {
            page = 1;
            pageSize = 100;
            list.clear();
        }

        // A missing token becomes an empty string, so the Authorization header is still sent.
        String token = SystemContext.getInstance().getToken();
        token = (null == token) ? "" : token;
        // All values go as strings, e.g. a first search for "tea" sends
        // {"page":"1","size":"100","keyword":"tea"} in some key order.
        Map<String, String> jsonBean = new HashMap<>();
        jsonBean.put("page", String.valueOf(page));
        jsonBean.put("size", String.valueOf(pageSize));
        jsonBean.put("keyword", keyword);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(jsonBean));
        // Tagging with this activity is what lets onDestroy cancel a search that is still running.
        OkGo.<BaseResponse<List<CommodityModel>>>post("https://shop.example/app/v1/product/search")
                .tag(this)
                .headers("Authorization", token)
                .upRequestBody(body)
                .execute(new DialogCallback<BaseResponse<List<CommodityModel>>>(this) {
                    @Override
                    public void onStart(Request<BaseResponse<List<CommodityModel>>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<List<CommodityModel>>> response) {
                        // Only a body code of 200 updates the list; any other code just stops
                        // the indicators.
                        if(null != response.body() && response.body().getCode() == 200)
                        {
                            // Items for the page that was requested; page still holds that
                            // request's number because it only changes below.
                            List<CommodityModel> data = response.body().getData();
                            //如果是第一页并且查到的数据为零
                            if (page == 1 && data.size() == 0) {
                                empty_data.setVisibility(View.VISIBLE);
                            }
                            else
                            {
                                empty_data.setVisibility(View.GONE);
                            }

                            // A refresh replaces the list contents and turns load-more back on
                            // before deciding whether another page exists.
                            if (!isLoadMore) {
                                refreshLayout.setEnableLoadmore(true);
                                list.clear();
                                list.addAll(data);
                                adapter.setList(list);
                                refreshLayout.finishRefreshing();
                                // With pageSize 100, a reply of 100 items moves page from 1 to 2
                                // for the next load-more, while a reply of 37 leaves page at 1 and
                                // turns load-more off.
                                if (data.size() >= pageSize)
                                {
                                    page++;
                                }
                                else
                                {
                                    refreshLayout.setEnableLoadmore(false);
                                }
                            }
                            else
                            {
                                // A load-more appends to the rows already shown and closes both
                                // indicators, since only one of them is active.
                                refreshLayout.setEnableLoadmore(true);
                                list.addAll(data);
                                adapter.setList(list);
                                refreshLayout.finishRefreshing();
                                refreshLayout.finishLoadmore();
                                if (data.size() >= pageSize)
                                {
                                    page++;
                                }
                                else
                                {
                                    refreshLayout.setEnableLoadmore(false);
                                }
                            }
                        }
                        else
                        {
                            // On a null body or any non-200 code the page counter and the
                            // load-more setting stay as they were.
                            refreshLayout.finishRefreshing();
                            refreshLayout.finishLoadmore();
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<List<CommodityModel>>> response) {
                        super.onError(response);
                        // Network or parse failure only stops the indicators; the list keeps
                        // whatever it held.
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                    }
                });
    }


    /**
     * 搜索单击事件
     */
    private View.OnClickListener onSearchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String editText = editKeyword.getEditableText().toString();
            // Blank or whitespace-only input is refused with a toast; other input is stored as
            // typed, without trimming.
            if (null == editText || editText.trim().equalsIgnoreCase("")) {
                ToastUtil.showShortToast(SearchActivity.this, "请输入查询关键字或商品名!");
            } else {
                keyword = editText;
                // Every search click starts over from page 1 with an emptied list.
                loadMoreData(false);
            }
        }
    };

    @Override
    public void onItemClick(int position, CommodityModel commodityModel) {
        // Rows whose model or id is null are ignored; otherwise the id is passed to the detail
        // screen as "commodityId".
        if(null != commodityModel && null != commodityModel.getId())
        {
            Intent intent = new Intent(SearchActivity.this, CommodityDetailActivity.class);
            intent.putExtra("commodityId", commodityModel.getId());
            SearchActivity.this.startActivity(intent);
        }
    }

    @Override
    public void onItemCartClick(int position, CommodityModel commodityModel) {
        if(null != commodityModel && null != commodityModel.getId())
        {
            // Without stored user info the user is sent to login and nothing is added to the cart.
            UserInfoModel userInfoModel = SystemContext.getInstance().getUserInfo();
            if(null == userInfoModel)
            {
                Intent intent = new Intent(SearchActivity.this, LoginActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP brings an existing LoginActivity to the top and closes
                // the activities above it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                return;
            }

            // The stock check applies only when getCliType() is 1; users of any other type add to
            // the cart whatever the stock is.
            if(null != commodityModel && null != userInfoModel && userInfoModel.getCliType() == 1)
            {
                if(commodityModel.getStock() <= 0)
                {
                    ToastUtil.showShortToast(activity, "抱歉, 该商品暂时缺货了!");
                    return;
                }
            }
            addToCart(commodityModel);
        }
    }

    /**
     * 添加商品至购物车
     *
     * @param commodityModel
     */
    private void addToCart(CommodityModel commodityModel) {
        // Each tap adds exactly one unit of the product, sent as the string "1".
        Map<String, String> jsonBean = new HashMap<>();
        jsonBean.put("productId", commodityModel.getId());
        jsonBean.put("number", "1");
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(jsonBean));
        String token = SystemContext.getInstance().getToken();
        token = (null == token) ? "" : token;
        // Tagged with the application context, so leaving this screen does not cancel an add that
        // is already under way.
        OkGo.<BaseResponse<Void>>post("https://shop.example/app/v1/cart/operation")
                .tag(getApplicationContext())
                .headers("Authorization", token)
                .upRequestBody(body)
                .execute(new DialogCallback<BaseResponse<Void>>(this) {
                    @Override
                    public void onStart(Request<BaseResponse<Void>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<Void>> response) {
                        // A 200 code shows a toast and posts a CartEvent on the default EventBus
                        // so subscribers can refresh; other codes show nothing.
                        if (null != response.body() && response.body().getCode() == 200) {
                            ToastUtil.showShortToast(context, "已添加到购物车");
                            EventBus.getDefault().post(new CartEvent());
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<Void>> response) {
                        super.onError(response);
                        // Only transport or parse failures show the failure toast.
                        ToastUtil.showShortToast(context, "未能添加到购物车");
                    }
                });
    }
}
