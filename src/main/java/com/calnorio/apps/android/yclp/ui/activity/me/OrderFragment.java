/*
 * Shows one tab of the user's orders, filtered by a status code, as a paged list fetched from the
 * server, and handles taps on each order. loadMoreData posts status, page and size as JSON and
 * fills list, the same list the adapter is given. Pull-to-refresh restarts at page 1; load-more
 * appends the next page. Cancel, close and confirm-receipt actions each ask for confirmation, call
 * an endpoint, and on code 200 remove that row. An OrderEvent whose status matches this tab
 * reloads it. Every request is tagged with the fragment, so onDestroy can cancel all of them after
 * the fragment unregisters from EventBus.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.calnorio.apps.android.yclp.common.Type;
import com.calnorio.apps.android.yclp.event.GoToCategoryEvent;
import com.calnorio.apps.android.yclp.event.OrderEvent;
import com.calnorio.apps.android.yclp.model.BaseResponse;
import com.calnorio.apps.android.yclp.model.me.OrderModel;
import com.calnorio.apps.android.yclp.ui.activity.other.PayActivity;
import com.calnorio.apps.android.yclp.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderFragment extends Fragment implements OrderAdapter.OnItemClickListener {
    /**
     * One-based number of the next page to request; reset to 1 on refresh and advanced only after
     * a full page arrives.
     */
    private int page = 1;
    /**
     * Page size, and also the threshold used to decide whether another page may exist.
     */
    private int pageSize = 10;
    /**
     * Rows shown by the adapter; it is given this same reference in initView and again on each
     * setList call.
     */
    private List<OrderModel> list = new ArrayList<>();


    private Activity activity;
    private Context context;

    private OrderAdapter adapter;
    /**
     * Order status filter, sent as userStatus and compared with the status of incoming
     * OrderEvents.
     */
    private int status = 0;
    /**
     * Tab name; null or "全部" selects the generic empty-list hint.
     */
    private String title = "全部";
    /**
     * Value 1 puts the tab in pick mode, where tapping a row returns its id to the calling
     * activity; any other value opens the detail screen.
     */
    private int TAG = 0;
    @BindView(R.id.recyclerView4Order)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout4Order)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.empty_data)
    LinearLayout empty_data;
    @BindView(R.id.tips)
    TextView tips;

    /**
     * The values go into both the arguments and the fields. The arguments survive recreation by
     * the framework; the fields only last for this instance. status and title are read back in
     * onActivityCreated, and status and TAG are also read back in onCreate.
     */
    public static OrderFragment newInstance(int status, String title, int tag) {
        OrderFragment fragment = new OrderFragment();
        Bundle args = new Bundle();
        args.putInt("status", status);
        args.putString("title", title);
        args.putInt("TAG", tag);
        fragment.setArguments(args);
        fragment.status = status;
        fragment.title = title;
        fragment.TAG = tag;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the fragment gets OrderEvents for its
        // whole life, including while its view is destroyed.
        EventBus.getDefault().register(this);
        // Assumes the fragment was built by newInstance; without arguments getArguments() returns
        // null and this line throws.
        status = getArguments().getInt("status");
        TAG = getArguments().getInt("TAG");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, container, false);
        ButterKnife.bind(this, view);

        activity = getActivity();
        // The application context is used for the adapter and for toasts; dialogs and intents use
        // the activity instead.
        context = activity.getApplicationContext();

        // This first page load runs before onActivityCreated, so it uses the status that
        // onCreate read back from the arguments.
        initView();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // status is read again here, and title is read from the arguments only here, so tips
        // reflects the values saved in onSaveInstanceState or onDestroyView.
        status = getArguments().getInt("status");
        title = getArguments().getString("title");

        // For example, title "待付款" gives "您还没有待付款订单列表哦~"; the all tab gets the generic text.
        if (title != null && !title.equals("全部")) {
            tips.setText("您还没有" + title + "订单列表哦~");
        } else {
            tips.setText("您还没有商品订单列表哦~");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the current fields back into the arguments so that a recreated fragment reads the
        // same filter and title.
        getArguments().putInt("status", status);
        getArguments().putString("title", title);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The instance can outlive its view, for example on the back stack; keeping the arguments
        // current means the next onCreateView and onActivityCreated read the same values.
        getArguments().putInt("status", status);
        getArguments().putString("title", title);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancelling by tag drops every request this fragment started, so their callbacks do not
        // touch views or the list after destruction.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onItemClick(int position) {
        // In pick mode the host activity receives RESULT_OK with the order id under "id" and then
        // closes.
        if (TAG == 1) {
            OrderModel model = list.get(position);
            Intent intent = new Intent();
            intent.putExtra("id", model.getId());
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            OrderModel model = list.get(position);
            // Otherwise the detail screen is opened with the id under "orderId".
            Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
            intent.putExtra("orderId", model.getId());
            startActivity(intent);
        }
    }

    @OnClick(R.id.go_to_good)
    public void sayHall(View view) {
        // Only go_to_good is bound to this handler, so each click it receives passes the check; it
        // posts the event and then closes the host activity.
        if (view.getId() == R.id.go_to_good) {
            // 发送跳转商品页事件
            EventBus.getDefault().post(new GoToCategoryEvent());
            getActivity().finish();
        }
    }

    @Override
    public void onItemActionClick(int position, int actionType) {
        // Dispatches on the action code the adapter reports for a row's button; each branch reads
        // the order at position from list.
        if (actionType == Type.ORDER_ACTION_CODE_PAY) {
            OrderModel model = list.get(position);
            // 立即付款
            Intent payIntent = new Intent(getActivity(), PayActivity.class);
            payIntent.putExtra("orderId", model.getId());
            payIntent.putExtra("orderMoney", model.getPayAmount());
            payIntent.putExtra("orderType", "1");
            // The payment screen receives the order id, the amount from getPayAmount and the
            // string "1" as orderType, and is started with REQUEST_CODE_PAY.
            startActivityForResult(payIntent, REQUEST_CODE_PAY);
        } else if (actionType == Type.ORDER_ACTION_CODE_CANCEL_ORDER) {
            // 取消订单
            AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
            dialog.setTitle("提示");
            dialog.setMessage("您确定要取消该订单吗？");
            dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // The order is looked up when the user confirms, not when the dialog opens, so
                    // the list must still hold the same order at position.
                    OrderModel model = list.get(position);
                    cancelOrderAtIndex(model.getId(), position);
                }
            });
            dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            });
            dialog.show();
        } else if (actionType == Type.ORDER_ACTION_CODE_DELETE_ORDER) {
            // 删除订单
            AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
            dialog.setTitle("提示");
            dialog.setMessage("您确定要删除该订单吗？");
            dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    OrderModel model = list.get(position);
                    deleteOrderAtIndex(model.getId(), position);
                }
            });
            dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            });
            dialog.show();
        } else if (actionType == Type.ORDER_ACTION_CODE_LOOK_LOGISTICS) {
            // 查看物流系统
            ToastUtil.showShortToast(context, "查看物流系统功能开发中...");
        } else if (actionType == Type.ORDER_ACTION_CODE_CONFIRM_RECEIVED) {
            // 确认收货
            AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
            dialog.setTitle("提示");
            dialog.setMessage("您确定收到订单商品了吗？");
            dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    OrderModel model = list.get(position);
                    confirmReceivedAtIndex(model.getId(), position);
                }
            });
            dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            });
            dialog.show();
        } else if (actionType == Type.ORDER_ACTION_CODE_APPRAISE_COMMODITY) {
            // 评价晒单
            OrderModel model = list.get(position);
            // CommentActivity and AfterSaleApplyActivity receive the whole OrderModel as the
            // "order" extra, not just its id.
            Intent intent = new Intent(getActivity(), CommentActivity.class);
            intent.putExtra("order", model);
            startActivity(intent);
        } else if (actionType == Type.ORDER_ACTION_CODE_AFTERSALE_PROCESS) {
            // 修改评论
            OrderModel model = list.get(position);
            Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
            intent.putExtra("orderId", model.getId());
            intent.putExtra("orderType", "1");
            startActivity(intent);
        } else if (actionType == Type.ORDER_ACTION_CODE_BUY_AGAIN) {
            // 再次购买
            OrderModel model = list.get(position);
            // Reorder passes type 3 together with the whole order to the confirm screen.
            Intent intent = new Intent(getActivity(), OrderConfirmActivity.class);
            intent.putExtra("type", 3);
            intent.putExtra("order", model);
            startActivity(intent);
        } else if (actionType == Type.ORDER_ACTION_CODE_APPLY_BILL) {
            // 申请开票
            ToastUtil.showShortToast(context, "申请开票--系统功能开发中...");
        } else if (actionType == Type.ORDER_ACTION_CODE_AFTERSALE) {
            // 申请售后按钮
            OrderModel model = list.get(position);
            Intent intent = new Intent(getActivity(), AfterSaleApplyActivity.class);
            intent.putExtra("order", model);
            startActivity(intent);
        } else {
            ToastUtil.showShortToast(context, "其他未知操作！！！");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Request code passed when starting the payment screen.
     */
    private static final int REQUEST_CODE_PAY = 300;

    /**
     * Must run after ButterKnife.bind, because it uses recyclerView and refreshLayout. It sets a
     * vertical layout, attaches the adapter over the shared list with this fragment as listener,
     * and then loads page 1.
     */
    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new OrderAdapter(context, activity, list);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Pull-down reloads from page 1, and pull-up appends the next page.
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

    // 订单状态与当前页签一致时刷新列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderStatusEvent(OrderEvent event) {
        int status = event.getStatus();
        if (event != null && status == this.status) {
            loadMoreData(false);
        }
    }

    /**
     * With isLoadMore false, it resets to page 1 and clears the rows at once, before any response
     * arrives. With isLoadMore true, it requests page and appends the result.
     */
    private void loadMoreData(boolean isLoadMore) {
        if (!isLoadMore) {
            page = 1;
            pageSize = 10;
            list.clear();
            adapter.setList(list);
        }

        String token = SystemContext.getInstance().getToken();
        // A missing token is sent as an empty Authorization header rather than leaving the header
        // out.
        if (token == null) token = "";

        Map<String, String> map = new HashMap<>();
        map.put("userStatus", String.valueOf(status));
        map.put("page", String.valueOf(page));
        map.put("size", String.valueOf(pageSize));
        Gson gson = new Gson();
        // The map holds strings, so the body is a JSON object with string values, for example
        // userStatus "0", page "1" and size "10".
        String jsonString = gson.toJson(map);
        RequestBody jsonBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);

        OkGo.<BaseResponse<List<OrderModel>>>post("https://www.shop-api.example/app/v1/order/getOrderByStatus")
                .tag(this)
                .headers("Authorization", token)
                .upRequestBody(jsonBody)
                .execute(new DialogCallback<BaseResponse<List<OrderModel>>>(getActivity()) {
                    @Override
                    public void onStart(Request<BaseResponse<List<OrderModel>>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<List<OrderModel>>> response) {
                        // A null body or any code other than 200 stops both refresh and load-more
                        // indicators and leaves list and page unchanged.
                        if (response.body() == null || response.body().getCode() != 200) {
                            refreshLayout.finishRefreshing();
                            refreshLayout.finishLoadmore();
                            return;
                        }
                        if (response.body() != null) {
                            int code = response.body().getCode();
                            if (code == 200) {
                                List<OrderModel> data = response.body().getData();

                                // 关闭下拉刷新
                                if (!isLoadMore) {
                                    // A refresh clears again before adding, so only this
                                    // response's rows remain even if list changed while the
                                    // request was running.
                                    list.clear();
                                    list.addAll(data);
                                    refreshLayout.finishRefreshing();
                                } else {
                                    // 关闭上拉加载
                                    list.addAll(data);
                                    refreshLayout.finishLoadmore();
                                }

                                // 控制空的视图显示
                                if (page == 1 && list.size() == 0) {
                                    empty_data.setVisibility(View.VISIBLE);
                                } else {
                                    empty_data.setVisibility(View.GONE);
                                }

                                // Load-more is switched back on after each success, then off when
                                // the page is short. With pageSize 10, a result of 10 rows moves
                                // page to 2 and keeps load-more on; 7 rows leave page unchanged
                                // and turn it off.
                                refreshLayout.setEnableLoadmore(true);
                                if (data.size() < pageSize) {
                                    refreshLayout.setEnableLoadmore(false);
                                } else {
                                    page++;
                                }
                                adapter.setList(list);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<List<OrderModel>>> response) {
                        super.onError(response);
                        // On a network error both indicators are stopped so the spinner does not
                        // hang; list and page stay as they were.
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                    }
                });
    }

    /**
     * Posts the order id to cancelOrder. On code 200 the order is removed from the list and its
     * index is passed to the adapter; other codes leave the row and show nothing, and only onError
     * shows a toast.
     */
    private void cancelOrderAtIndex(String orderId, int position) {
        String token = SystemContext.getInstance().getToken();
        if (token == null) token = "";

        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        Gson gson = new Gson();
        String jsonString = gson.toJson(map);
        RequestBody jsonBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);

        OkGo.<BaseResponse<String>>post("https://www.shop-api.example/app/v1/order/cancelOrder")
                .tag(this)
                .headers("Authorization", token)
                .upRequestBody(jsonBody)
                .execute(new DialogCallback<BaseResponse<String>>(getActivity()) {
                    @Override
                    public void onStart(Request<BaseResponse<String>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<String>> response) {
                        if (response.body() != null) {
                            int code = response.body().getCode();
                            if (code == 200) {
                                // Relies on position still naming the same order as when the
                                // dialog was confirmed.
                                OrderModel model = list.get(position);
                                list.remove(model);

                                // 控制空的视图显示
                                if (list.size() == 0) {
                                    empty_data.setVisibility(View.VISIBLE);
                                } else {
                                    empty_data.setVisibility(View.GONE);
                                }
                                adapter.deleteItemAtIndex(position);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<String>> response) {
                        super.onError(response);
                        ToastUtil.showShortToast(context, "取消订单失败!");
                    }
                });
    }

    /**
     * Same flow as cancelOrderAtIndex, but posts to closeOrder and shows its own error toast.
     */
    private void deleteOrderAtIndex(String orderId, int position) {
        String token = SystemContext.getInstance().getToken();
        if (token == null) token = "";

        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        Gson gson = new Gson();
        String jsonString = gson.toJson(map);
        RequestBody jsonBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);

        OkGo.<BaseResponse<String>>post("https://www.shop-api.example/app/v1/order/closeOrder")
                .tag(this)
                .headers("Authorization", token)
                .upRequestBody(jsonBody)
                .execute(new DialogCallback<BaseResponse<String>>(getActivity()) {
                    @Override
                    public void onStart(Request<BaseResponse<String>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<String>> response) {
                        if (response.body() != null) {
                            int code = response.body().getCode();
                            if (code == 200) {
                                OrderModel model = list.get(position);
                                list.remove(model);
                                // 控制空的视图显示
                                if (list.size() == 0) {
                                    empty_data.setVisibility(View.VISIBLE);
                                } else {
                                    empty_data.setVisibility(View.GONE);
                                }
                                adapter.deleteItemAtIndex(position);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<String>> response) {
                        super.onError(response);
                        ToastUtil.showShortToast(context, "删除订单失败!");
                    }
                });
    }

    /**
     * Same flow against confirmReceipt, whose response carries no data; only the code is checked.
     */
    private void confirmReceivedAtIndex(String orderId, int position) {
        String token = SystemContext.getInstance().getToken();
        if (token == null) token = "";

        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        Gson gson = new Gson();
        String jsonString = gson.toJson(map);
        RequestBody jsonBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);

        OkGo.<BaseResponse<Void>>post("https://www.shop-api.example/app/v1/order/confirmReceipt")
                .tag(this)
                .headers("Authorization", token)
                .upRequestBody(jsonBody)
                .execute(new DialogCallback<BaseResponse<Void>>(getActivity()) {
                    @Override
                    public void onStart(Request<BaseResponse<Void>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<Void>> response) {
                        if (response.body() != null) {
                            int code = response.body().getCode();
                            if (code == 200) {
                                OrderModel model = list.get(position);
                                // The status is changed on the removed object only; this tab's
                                // list no longer holds that order afterwards.
                                model.setUserStatus(4); // 交易完成
                                list.remove(model);
                                // 控制空的视图显示
                                if (list.size() == 0) {
                                    empty_data.setVisibility(View.VISIBLE);
                                } else {
                                    empty_data.setVisibility(View.GONE);
                                }
                                adapter.deleteItemAtIndex(position);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<Void>> response) {
                        super.onError(response);
                        ToastUtil.showShortToast(context, "订单确认收货失败!");
                    }
                });
    }
}
