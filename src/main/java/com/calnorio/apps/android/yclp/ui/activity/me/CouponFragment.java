/*
 * Shows one tab of coupons as a pull-to-refresh list with load-more, filtered by a single state
 * value. The state is kept in the fragment arguments and posted as a JSON body to the coupon list
 * endpoint, together with a page number and page size. Each response either replaces or extends
 * the shared list, which is then handed to the adapter. A refresh restarts at page 1, while a
 * load-more reuses the page counter that the last full page advanced. An OrderEvent whose status
 * matches this tab triggers a fresh reload, and requests are tagged with the fragment so they can
 * be cancelled when its view is destroyed.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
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
import com.calnorio.apps.android.yclp.event.OrderEvent;
import com.calnorio.apps.android.yclp.model.BasePageResModel;
import com.calnorio.apps.android.yclp.model.BaseResponse;
import com.calnorio.apps.android.yclp.model.me.CouponModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CouponFragment extends Fragment implements CouponAdapter.OnItemClickListener {
    private static final String TAG = "CouponFragment";

    private Context context;
    private Activity activity;
    /**
     * Next page to request, counted from 1; reset to 1 on refresh and increased only after a full
     * page arrives.
     */
    private int page = 1;
    /**
     * Sent to the server as the page size and also used to detect the last page: a reply with
     * fewer items than this switches load-more off.
     */
    private int pageSize = 10;
    /**
     * Coupons gathered across all loaded pages; the adapter receives this same list at
     * construction and again after every successful response.
     */
    private List<CouponModel> list = new ArrayList<>();
    private CouponAdapter adapter;
    /**
     * Coupon state this tab filters by; 0 until it is read from the arguments.
     */
    private int status = 0;


    @BindView(R.id.refreshLayout4Coupon)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView4Coupon)
    RecyclerView recyclerView;
    @BindView(R.id.empty_data)
    RelativeLayout empty_data;


    /**
     * Puts the status both in the arguments and in the field; the argument copy is what onCreate
     * reads, and the system passes the same arguments to a re-created fragment, so the tab keeps
     * its state.
     */
    public static CouponFragment newInstance(int status) {
        CouponFragment couponFragment = new CouponFragment();
        Bundle args = new Bundle();
        args.putInt("status", status);
        couponFragment.setArguments(args);
        couponFragment.status = status;
        return couponFragment;
    }

    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        status = getArguments().getInt("status");
        // Registration lasts from onCreate until the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @androidx.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coupon, container,
                false);
        ButterKnife.bind(this, view);
        activity = getActivity();
        // The adapter gets the application context, while the layout manager and adapter also get
        // the activity.
        context = activity.getApplicationContext();
        initView();
        return view;
    }

    @Override
    public void onActivityCreated(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reads status back from the arguments, as onCreate does.
        status = getArguments().getInt("status");
    }

    @Override
    public void onSaveInstanceState(@androidx.annotation.NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the current status back into the arguments bundle so it stays in step with the
        // field.
        Bundle args = getArguments();
        args.putInt("status", status);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels any list request still in flight under this fragment's tag, so its callback does
        // not reach views from the destroyed layout.
        OkGo.getInstance().cancelTag(this);
        Bundle args = getArguments();
        args.putInt("status", status);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new CouponAdapter(context, activity, list);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        // Pull-down reloads from page 1 with the list cleared; pull-up requests the current page
        // and appends it.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                loadMoreData(false);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                loadMoreData(true);
            }
        });
        // Initial load, run each time the view is created.
        loadMoreData(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderStatusEvent(OrderEvent event) {
        int status = event.getStatus();
        // Only an event carrying this tab's state reloads the list; the other tabs ignore it.
        if (event != null && status == this.status) {
            loadMoreData(false);
        }
    }

    /**
     * Example: a refresh requests page 1; 10 items come back, so page becomes 2 and load-more
     * stays on. A load-more then requests page 2; 4 items come back, so they are appended,
     * load-more is switched off and page stays at 2.
     */
    private void loadMoreData(final boolean isloadmore) {
        // On refresh the list is emptied right away, before any reply arrives.
        if (!isloadmore) {
            page = 1;
            pageSize = 10;
            list.clear();
        }
        // With no stored token, an empty Authorization header is sent.
        String token = SystemContext.getInstance().getToken();
        if (token == null) {
            token = "";
        }

        Map<String, String> params = new HashMap<>();
        params.put("state", String.valueOf(status));
        params.put("pageNum", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        // Parameters go out as a JSON object body rather than as form fields, with every value
        // written as a string.
        MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(MEDIA_TYPE, new Gson().toJson(params));

        OkGo.<BaseResponse<BasePageResModel<CouponModel>>>post("https://www.shop.example/app/v1/coupon/list/simple")
                .tag(this)
                .headers("Authorization", token)
                .upRequestBody(requestBody)
                .execute(new DialogCallback<BaseResponse<BasePageResModel
                        <CouponModel>>>(getActivity()) {
                    @Override
                    public void onStart(Request<BaseResponse<BasePageResModel<CouponModel>>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<BasePageResModel<CouponModel>>> response) {
                        // A null body, a code other than 200 or missing data only stops the
                        // refresh and load indicators; the list and the page counter stay as they
                        // were.
                        if (response.body() == null ||
                                response.body().getCode() !=
                                        200 || response.body().getData() == null) {
                            refreshLayout.finishRefreshing();
                            refreshLayout.finishLoadmore();
                            return;
                        }
                        // This local list shadows the field; CouponFragment.this.list is the list
                        // gathered across pages.
                        List<CouponModel> list = response.body().getData().getList();
                        if (!isloadmore) {
                            // Cleared again so that a refresh reply replaces whatever the list
                            // holds when the reply arrives.
                            CouponFragment.this.list.clear();
                            CouponFragment.this.list.addAll(list);
                            refreshLayout.finishRefreshing();
                        } else {
                            CouponFragment.this.list.addAll(list);
                            refreshLayout.finishLoadmore();
                        }

                        // The empty view is shown only when the first page produced no items at
                        // all.
                        if (page == 1 && CouponFragment.this.list.size() == 0) {
                            empty_data.setVisibility(View.VISIBLE);
                        } else {
                            empty_data.setVisibility(View.GONE);
                        }

                        // Load-more is switched on again for every reply, then off when the page
                        // came back short; a full page advances the counter for the next
                        // load-more.
                        refreshLayout.setEnableLoadmore(true);
                        if (list.size() < pageSize) {
                            refreshLayout.setEnableLoadmore(false);
                        } else {
                            page++;
                        }

                        adapter.setList(CouponFragment.this.list);
                    }

                    @Override
                    public void onError(Response<BaseResponse<BasePageResModel<CouponModel>>> response) {
                        // On a network or parse failure both indicators stop while page and list
                        // stay unchanged, so the next load-more asks for the same page again.
                        super.onError(response);
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                    }
                });
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onItemActionClick(int position, boolean isfetch) {

    }
}
