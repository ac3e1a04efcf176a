/*
 * Lists the user's voucher orders page by page in a pull-to-refresh RecyclerView and opens an
 * order's detail screen on tap. initView connects the adapter and the refresh layout, then calls
 * loadMoreData(false) to fetch page 1. A pull-down reloads from page 1, and a pull-up requests the
 * next page. Each request posts page, size and a userStatus of 0 as JSON, with the session token
 * in the Authorization header. The fragment's list is the state both paths share: replies replace
 * or extend it, and it is then copied into the adapter with setList.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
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
import com.calnorio.apps.android.yclp.model.BaseResponse;
import com.calnorio.apps.android.yclp.model.me.OrderModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class VoucherOrderFragment extends Fragment implements VoucherOrderAdapter.OnItemClickListener {
    private Activity activity;
    private Context context;

    @BindView(R.id.refreshLayout4VoucherOrder)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView4VoucherOrder)
    RecyclerView recyclerView;
    private VoucherOrderAdapter adapter;

    /**
     * Next page to request, starting at 1; it advances only after a full page arrives.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Fragment-side copy of every loaded order; onItemClick indexes into it, so it must stay in
     * step with the adapter's rows.
     */
    private List<OrderModel> list = new ArrayList<>();
    private static final int REQUEST_CODE_PAY = 300;

    public static VoucherOrderFragment newInstance() {
        VoucherOrderFragment fragment = new VoucherOrderFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_voucher_order, container, false);
        ButterKnife.bind(VoucherOrderFragment.this, view);
        this.activity = getActivity();
        // getActivity must be non-null here, since the fragment is attached while its view is
        // created; the application context is what the adapter uses for inflating and image
        // loading.
        this.context = this.activity.getApplicationContext();
        initView();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(int position) {
        // Positions from the adapter can be -1, or past the end of a list that changed after the
        // row was laid out; such positions are ignored.
        if(position < 0 || position >= list.size()) {
            return;
        }
        OrderModel item = list.get(position);
        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
        intent.putExtra("orderId", item.getId());
        intent.putExtra("orderType", "1");
        startActivity(intent);
    }

    @Override
    public void onItemActionClick(int pos, int type) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    private void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(this.activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        this.recyclerView.setLayoutManager(manager);
        this.adapter = new VoucherOrderAdapter(this.context, this.activity, this.list);
        this.adapter.setOnItemClickListener(this);
        this.recyclerView.setAdapter(adapter);
        this.refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // A pull-down resets to page 1 and replaces the list, while a pull-up keeps the
                // page counter and appends.
                loadMoreData(false);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                loadMoreData(true);
            }
        });
        loadMoreData(false);
    }

    private void loadMoreData(boolean isLoadMore) {
        if(!isLoadMore) {
            // A refresh resets paging and clears the fragment's list; the adapter keeps its own
            // copy, so the rows on screen change only when setList runs after a successful reply.
            this.page = 1;
            this.pageSize = 10;
            this.list.clear();
        }
        String token = SystemContext.getInstance().getToken();
        // A null token is replaced so that the headers call never receives null.
        if(token == null) {
            token = "";
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("userStatus", String.valueOf(0));
        params.put("page", String.valueOf(this.page));
        params.put("size", String.valueOf(this.pageSize));
        // Parameters are sent as a JSON object of strings, such as
        // {"userStatus":"0","page":"1","size":"10"}, rather than as form fields.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
        OkGo.<BaseResponse<List<OrderModel>>>post("https://api.shop.example/app/v1/voucher/order/consumeList")
                .tag(this)
                .headers("Authorization", token)
                .upRequestBody(body)
                .execute(new DialogCallback<BaseResponse<List<OrderModel>>>(getActivity()){
                    @Override
                    public void onStart(Request<BaseResponse<List<OrderModel>>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<List<OrderModel>>> response) {
                        // Any reply with no body or a code other than 200 stops both spinners here
                        // and leaves page unchanged.
                        if(response.body() == null || response.body().getCode() != 200) {
                            refreshLayout.finishRefreshing();
                            refreshLayout.finishLoadmore();
                        }
                        if(response.body() != null) {
                            int code = response.body().getCode();
                            if(code == 200){
                                List<OrderModel> data = response.body().getData();
                                // isLoadMore is the value captured when this request started, so
                                // each reply replaces or appends according to the gesture that
                                // sent it.
                                if(!isLoadMore) {
                                    list.clear();
                                    list.addAll(data);
                                    refreshLayout.finishRefreshing();
                                } else {
                                    list.addAll(data);
                                    refreshLayout.finishLoadmore();
                                }
                                // Load-more is first switched on, then switched off again only for
                                // a short page. For example, with pageSize 10, a reply of 7 orders
                                // disables pull-up, while a reply of 10 orders moves page from 1
                                // to 2.
                                refreshLayout.setEnableLoadmore(true);
                                // a short page means there is nothing more to load
                                if(data.size() < pageSize) {
                                    refreshLayout.setEnableLoadmore(false);
                                } else {
                                    page += 1;
                                }
                                // setList copies the whole list into the adapter and rebinds every
                                // row, which keeps the adapter's rows in the same order as the
                                // list that onItemClick reads.
                                adapter.setList(list);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<List<OrderModel>>> response) {
                        super.onError(response);
                        // On a network or parse error, both spinners stop and page keeps its
                        // value.
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                    }
                });
    }
}
