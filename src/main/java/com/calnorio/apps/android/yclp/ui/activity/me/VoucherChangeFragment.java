/*
 * Shows the user's voucher change history as a pull-to-refresh list that loads pages of entries
 * from the server. onCreateView binds the views and calls initView, which wires up the adapter and
 * the refresh layout and then fetches the first page. Pulling down reloads from page 1; pulling up
 * appends the next page. The fragment keeps the accumulated entries and the next page number
 * itself, and hands the whole list to the adapter after each successful page. Requests are tagged
 * with the fragment so they can be cancelled when its view is destroyed.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import android.app.Activity;
import android.content.Context;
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
import com.lzy.okgo.request.base.Request;
import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.callback.DialogCallback;
import com.calnorio.apps.android.yclp.common.SystemContext;
import com.calnorio.apps.android.yclp.model.BasePageResModel;
import com.calnorio.apps.android.yclp.model.BaseResponse;
import com.calnorio.apps.android.yclp.model.me.VoucherChangeModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class VoucherChangeFragment extends Fragment implements VoucherChangeAdapter.OnItemClickListener {

    @BindView(R.id.refreshLayout4Voucher)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView4Voucher)
    RecyclerView recyclerView;

    private VoucherChangeAdapter adapter;
    private Activity activity;
    private Context context;

    /**
     * Number of the next page to request, starting at 1; it only advances when a full page comes
     * back.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Every entry loaded so far across pages; the adapter receives a copy after each successful
     * reply.
     */
    private List<VoucherChangeModel> list = new ArrayList<>();

    public static VoucherChangeFragment newInstance() {
        VoucherChangeFragment fragment = new VoucherChangeFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_voucher, container, false);
        ButterKnife.bind(this, fragmentView);
        activity = getActivity();
        // getActivity is dereferenced here, so the fragment must be attached when its view is
        // created.
        context = activity.getApplicationContext();
        initView();
        return fragmentView;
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
        // Cancels every OkGo request tagged with this fragment, so a late reply does not reach
        // callbacks that touch refreshLayout and the adapter after the view is gone.
        OkGo.getInstance().cancelTag(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new VoucherChangeAdapter(context, activity, list);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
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

        // The first page is fetched as a refresh, not as an append.
        loadMoreData(false);
    }

    private void loadMoreData(boolean isLoadMore) {
        // A refresh starts over with page 1, page size 10 and no entries before the request is
        // built.
        if (!isLoadMore) {
            this.page = 1;
            this.pageSize = 10;
            this.list.clear();
        }

        String token = SystemContext.getInstance().getToken();
        // A missing token is sent as an empty Authorization header.
        token = token == null ? "" : token;

        Map<String, String> params = new HashMap<>();
        params.put("pageNum", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        // The paging values are sent as a JSON object of string values in the request body.
        String json = new Gson().toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        OkGo.<BaseResponse<BasePageResModel<VoucherChangeModel>>>post("https://www.shop.example/app/v1/voucher/order/list")
                .tag(this)
                .headers("Authorization", token)
                .upRequestBody(body)
                .execute(new DialogCallback<BaseResponse<BasePageResModel<VoucherChangeModel>>>(getActivity()) {
                    @Override
                    public void onStart(Request<BaseResponse<BasePageResModel<VoucherChangeModel>>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<BasePageResModel<VoucherChangeModel>>> response) {
                        // A reply without code 200 only stops both spinners; the entries and the
                        // page number stay as they were.
                        if (response.body() != null && response.body().getCode() == 200) {
                            List<VoucherChangeModel> temp = response.body().getData().getList();
                            // isLoadMore is the value passed to the call that sent this request,
                            // so each reply replaces or appends according to how it was requested.
                            if (!isLoadMore) {
                                list.clear();
                                list.addAll(temp);
                                refreshLayout.finishRefreshing();
                            } else {
                                list.addAll(temp);
                                refreshLayout.finishLoadmore();
                            }
                            // Load-more is switched on first and then off again for a short page.
                            // With pageSize 10, a first page of 10 entries moves page from 1 to 2.
                            // If the next pull then brings 4 entries, page stays at 2 and
                            // load-more stays off until a refresh turns it back on.
                            refreshLayout.setEnableLoadmore(true);
                            if (temp.size() < pageSize) {
                                refreshLayout.setEnableLoadmore(false);
                            } else {
                                page++;
                            }
                            adapter.setList(list);
                        } else {
                            refreshLayout.finishRefreshing();
                            refreshLayout.finishLoadmore();
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<BasePageResModel<VoucherChangeModel>>> response) {
                        // After the callback's own error handling, both spinners are stopped so
                        // the layout does not stay in a loading state.
                        super.onError(response);
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                    }
                });
    }

    /**
     * Row taps reach this fragment but have no effect.
     */
    @Override
    public void onItemClick(int position) {
    }

}
