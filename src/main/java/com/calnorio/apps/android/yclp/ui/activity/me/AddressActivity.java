/*
 * Shows the signed-in user's addresses, fetched page by page from a POST endpoint, in a
 * RecyclerView inside a pull-to-refresh layout. onCreate binds the views and calls setEvent, which
 * wires the listeners and starts the first load. onCreate then registers with EventBus so that any
 * AddressEvent reloads the list from page one. loadMoreData owns the paging state (page, pageSize,
 * list), which the refresh, load-more and event paths all share, and it hands the adapter its own
 * copy of list through setList. Tapping a row either returns that address to the caller, when
 * opened with from "selectAddress", or opens AddressAddActivity on it.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.callback.DialogCallback;
import com.calnorio.apps.android.yclp.common.SystemContext;
import com.calnorio.apps.android.yclp.event.AddressEvent;
import com.calnorio.apps.android.yclp.model.BaseResponse;
import com.calnorio.apps.android.yclp.model.me.AddressModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddressActivity extends AppCompatActivity implements AddressAdapter.OnItemClickListener {
    private static final String TAG = "AddressActivity";

    /**
     * Both are set in setEvent: context is the application context and is passed to the adapter
     * for inflating rows, and activity is this screen.
     */
    private Activity activity;
    private Context context;

    @BindView(R.id.imgvBack4Address) ImageView imgvBack;
    @BindView(R.id.txtvAdd4Address) TextView txtvAdd;
    @BindView(R.id.refreshLayout4Address) TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView4Address) RecyclerView recyclerView;
    private AddressAdapter adapter;

    /** 地址列表 */
    private List<AddressModel> list = new ArrayList<>();

    /* 分页加载记录 */
    private int page = 1;
    /**
     * Reset to 20 on every refresh; a page returning fewer rows than this is taken as the last
     * one.
     */
    private int pageSize = 20;

    /**
     * Null unless the starting intent carries a "from" extra; compared case-insensitively with
     * "selectAddress" in onItemClick.
     */
    private String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_address);

        ButterKnife.bind(this);
        // Must run after ButterKnife.bind because it uses the bound views, and it fires the first
        // request before from is read or EventBus is registered.
        setEvent();

        // Paired with unregister in onDestroy so the activity stops receiving AddressEvent once
        // destroyed.
        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        if (intent != null && intent.getStringExtra("from") != null) {
            from = intent.getStringExtra("from");
        } else {
            from = null;
        }
    }

    private void setEvent () {
        context = getApplicationContext();
        activity = AddressActivity.this;

        imgvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        txtvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens AddressAddActivity with no "address" extra, unlike the row-tap and edit
                // paths, which pass the tapped AddressModel.
                Intent intent = new Intent(AddressActivity.this, AddressAddActivity.class);
                startActivity(intent);
            }
        });

        // Pull-down restarts from page 1 and replaces the list; pull-up requests the current page
        // value and appends.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                loadMoreData(false);
            }

            @Override public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                loadMoreData(true);
            }
        });

        // 设置 RecyclerView
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new AddressAdapter(context, activity, list);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

        // Must come after the adapter is created, since the refresh path of loadMoreData calls
        // adapter.setList.
        loadMoreData(false);
    }

    /**
     * 接收地址状态更新事件
     * @param addressEvent AddressEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addressUpdateEvent(AddressEvent addressEvent) {
        // Any non-null event triggers a full reload whatever it holds; MAIN delivery keeps list
        // and adapter changes on the UI thread.
        if (addressEvent != null) {
            loadMoreData(false);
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
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(int position) {
        // Selection mode puts the tapped model under "selectedAddress" with RESULT_OK and closes;
        // otherwise the editor opens with it under "address".
        if (from != null && from.equalsIgnoreCase("selectAddress")) {
            AddressModel selectedOne = list.get(position);

            Intent intent = new Intent();
            intent.putExtra("selectedAddress", selectedOne);

            setResult(RESULT_OK, intent);

            finish();
        } else {
            Intent intent = new Intent(AddressActivity.this, AddressAddActivity.class);
            intent.putExtra("address", list.get(position));
            startActivity(intent);
        }
    }

    /**
     * The edit button always opens the editor, even in selection mode, using the model the adapter
     * captured at bind time.
     */
    @Override
    public void onEditItemClick(int position, AddressModel addressModel) {
        Intent intent = new Intent(AddressActivity.this, AddressAddActivity.class);
        intent.putExtra("address", addressModel);
        startActivity(intent);
    }

    /**
     * 加载更多数据
     * @param loadMore 是否加载更多，true 加载更多
     */
    private void loadMoreData(boolean loadMore) {
        // A refresh resets paging and empties both list and adapter before the request, so the
        // screen is blank while it loads.
        if (!loadMore) {
            page = 1;
            pageSize = 20;
            list.clear();
            adapter.setList(list);
        }
        // 获得登录 Token
        String token = SystemContext.getInstance().getToken();
        // A missing token is sent as an empty Authorization header rather than omitting the
        // header.
        if (token == null) token = "";

        // POST 需要传递的自定义参数
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(pageSize));

        // The body is a JSON object whose page and size values are strings, e.g. page "1" and size
        // "20" on a refresh.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));

        PostRequest postRequest = OkGo.<BaseResponse<List<AddressModel>>>post("https://www.shop.example/app/v1/member/address/list")
                        .tag(AddressActivity.this)
                        .headers("Authorization", token)
                        .upRequestBody(body);

        postRequest.execute(new DialogCallback<BaseResponse<List<AddressModel>>>(AddressActivity.this) {
            @Override
            public void onStart(Request<BaseResponse<List<AddressModel>>, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<BaseResponse<List<AddressModel>>> response) {
                BaseResponse<List<AddressModel>> baseResponse = response.body();
                List<AddressModel> listFetched;
                // Any code other than 200 leaves the list unchanged.
                if (baseResponse != null && baseResponse.getCode() == 200) {
                    listFetched = baseResponse.getData();

                    if (!loadMore) {
                        refreshLayout.setEnableLoadmore(true);

                        list.clear();
                        list.addAll(listFetched);
                        adapter.setList(list);
                        refreshLayout.finishRefreshing();

                        // Example: page 1 returns 20 rows, so page becomes 2 and the next pull-up
                        // asks for page 2; if it returned 7 rows, page stays put and load-more is
                        // switched off.
                        if (listFetched.size() >= pageSize) {
                            page++;
                        } else {
                            refreshLayout.setEnableLoadmore(false);
                        }
                    } else {
                        // Appends to the rows already shown; page only advances after a successful
                        // full page, so a failed load-more retries the same page.
                        refreshLayout.setEnableLoadmore(true);

                        list.addAll(listFetched);
                        adapter.setList(list);
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();

                        if (listFetched.size() >= pageSize) {
                            page++;
                        } else {
                            refreshLayout.setEnableLoadmore(false);
                        }
                    }
                } else {
                    // Both indicators are stopped because this branch cannot tell whether a
                    // refresh or a load-more is showing.
                    refreshLayout.finishRefreshing();
                    refreshLayout.finishLoadmore();
                }
            }

            @Override
            public void onError(Response<BaseResponse<List<AddressModel>>> response) {
                super.onError(response);
                // On error the list and page are left as they were; only the indicators are
                // stopped.
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
            }
        });
    }

}
