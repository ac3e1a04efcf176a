/*
 * Runs the voucher recharge screen: it shows the card balance, a list of purchasable vouchers, a
 * payment-method row and a pay row, lets the user pick vouchers and quantities, then creates a
 * recharge order and hands it to WeChat Pay or Alipay through PayUtils. The adapter's list has
 * four rows at fixed positions, and every network callback rewrites row 0 or row 1 by index, so
 * the rows must be built by loadData before any request returns. voucherList holds the fetched
 * vouchers with their selection flags and counts. selectVoucherList is rebuilt from it, or from a
 * custom combo, after each change, and it is what onPayClick submits. The payMethod and payType
 * fields are always switched together in onPayItemClick. They decide the payType sent with the
 * order and which pre-pay endpoint is called after the order succeeds.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.calnorio.apps.android.yclp.event.AddressEvent;
import com.calnorio.apps.android.yclp.event.CartEvent;
import com.calnorio.apps.android.yclp.event.VoucherEvent;
import com.calnorio.apps.android.yclp.model.BaseResponse;
import com.calnorio.apps.android.yclp.model.me.VoucherCardModel;
import com.calnorio.apps.android.yclp.model.me.VoucherComboModel;
import com.calnorio.apps.android.yclp.model.me.VoucherModel;
import com.calnorio.apps.android.yclp.model.me.VoucherOrderModel;
import com.calnorio.apps.android.yclp.model.me.VoucherPageModel;
import com.calnorio.apps.android.yclp.model.me.VoucherPresentsModel;
import com.calnorio.apps.android.yclp.model.me.VoucherVModel;
import com.calnorio.apps.android.yclp.ui.activity.other.VoucherCustomActivity;
import com.calnorio.apps.android.yclp.ui.activity.other.VoucherEditActivity;
import com.calnorio.apps.android.yclp.utils.PayUtils;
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
 * Receives pull-to-refresh, load-more and every row click from VoucherAdapter, so all user actions
 * on the list come back through the overrides below.
 */
public class VoucherActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener,
        LoadMoreRecyclerView.OnLoadMoreListener, VoucherAdapter.OnItemClickListener {
    private static final String TAG = "VoucherActivity";

    /**
     * Set in setEvent to the application context, not the activity, and used for some toasts and
     * for building the adapter.
     */
    private Context context;
    private Activity activity;

    @BindView(R.id.refreshLayout4Voucher)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.imgvBack4Voucher)
    ImageView imgvBack;
    @BindView(R.id.txtvTitle4Voucher)
    TextView txtvTitle;

    @BindView(R.id.recyclerView4Voucher)
    LoadMoreRecyclerView recyclerView;

    /**
     * Created in setEvent and given the same list instance that loadData fills, so rows are later
     * updated in place with setItem.
     */
    private VoucherAdapter adapter;
    /**
     * Row models in fixed order: 0 card info, 1 voucher list, 2 payment method, 3 a row with no
     * model; index-based updates elsewhere rely on this order.
     */
    private List<VoucherVModel> list = new ArrayList<>();
    /**
     * Stays null until getVoucherCardInfo succeeds, and is reset to null on error, so row 0 may
     * carry a null model.
     */
    private VoucherCardModel cardModel = null;
    /**
     * Every voucher from the last list request. Items are mutated in place for selection and
     * count, and the same list object is set as row 1's model.
     */
    private List<VoucherModel> voucherList = new ArrayList<>();
    /**
     * Vouchers with a count above zero, or the vouchers of a chosen combo, rebuilt after each
     * selection change; this is the list onPayClick sends to submitOrder.
     */
    private List<VoucherModel> selectVoucherList = new ArrayList<>();
    private List<VoucherPresentsModel> presentsList = new ArrayList<>();

    /**
     * Defaults to WeChat to match the "weixin" model that loadData puts in row 2; onPayItemClick
     * changes it to "alipay" or back.
     */
    private String payMethod = "weixin";
    /**
     * Sent as payType in the order body: 2 pairs with "weixin" and 1 with "alipay", as set in
     * onPayItemClick.
     */
    private int payType = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voucher);

        ButterKnife.bind(this);

        // Views must be bound before setEvent attaches listeners, and setEvent must create the
        // adapter before loadData calls adapter.setList.
        setEvent();

        loadData();
    }

    /**
     * Wires the back button, refresh colours and listener, and the recycler view with a vertical
     * layout, the adapter, its click listener and the load-more listener.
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

        refreshLayout.setColorSchemeResources(R.color.font_orange_color);
        refreshLayout.setOnRefreshListener(this);


        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter gets the live list, so later changes to its items are visible once setItem
        // or setList is called.
        adapter = new VoucherAdapter(context, activity, list);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnLoadMoreListener(this);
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
        // Cancels every OkGo request tagged with this activity, so callbacks that touch views or
        // list rows do not run after the screen is gone.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
        // Posts an AddressEvent to EventBus subscribers after the activity has been destroyed.
        EventBus.getDefault().post(new AddressEvent());
    }

    /**
     * Only the card info is reloaded on refresh; the voucher and presents lists are left as they
     * are.
     */
    @Override
    public void onRefresh() {
        getVoucherCardInfo();

        // The spinner is hidden after a fixed 500 ms, whether or not the card request has finished
        // by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(false);
            }
        }, 500);
    }

    /**
     * Builds a JSON body {"payType": n, "voucherList": [{"id":..,"count":..},...]} from the given
     * vouchers, posts it to the recharge-order endpoint and, on code 200 with an order id, asks
     * for pre-pay data from the provider chosen by the payMethod field. For example, with WeChat
     * selected and one voucher of count 3 the body carries payType 2 and a single entry with count
     * 3, then getWeiXinPayInfo is called.
     */
    private void submitOrder(List<VoucherModel> voucherList, final int payType) {
        List<Map<String, Object>> itemList = new ArrayList<>();
        for (VoucherModel voucherModel : voucherList) {
            Map<String, Object> map = new HashMap<>();
            map.put("id", voucherModel.getId());
            map.put("count", voucherModel.getCount());
            itemList.add(map);
        }

        // A missing token is sent as an empty Authorization header instead of leaving the header
        // out; the other requests in this class do the same.
        String token = SystemContext.getInstance().getToken();
        token = token == null ? "" : token;
        final Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("payType", payType);
        paramsMap.put("voucherList", itemList);

        // Gson turns the nested map and list into a JSON object; the charset in the media type
        // matches the UTF-8 body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(paramsMap));
        PostRequest<BaseResponse<VoucherOrderModel>> submitOrderRequest = OkGo.<BaseResponse<VoucherOrderModel>>post("https://www.shop.example/app/v1/voucher/rechargeOrder")
                .tag(this)
                .headers("Authorization", token)
                .upRequestBody(body);

        submitOrderRequest.execute(new DialogCallback<BaseResponse<VoucherOrderModel>>(this) {
            @Override
            public void onStart(Request<BaseResponse<VoucherOrderModel>, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<BaseResponse<VoucherOrderModel>> response) {
                // A body that is missing or has a non-200 code ends the flow here; a toast is
                // shown only when the server sent a message.
                if (response.body() == null || response.body().getCode() != 200) {
                    if (response.body() != null && response.body().getMessage() != null)
                        ToastUtil.showShortToast(context, response.body().getMessage());
                } else {
                    VoucherOrderModel data = response.body().getData();
                    // Without an order id there is nothing to pay, so the flow stops with no
                    // message to the user.
                    if (data == null || data.getId() == null) {
                        return;
                    }

                    // The provider is chosen from payMethod, not from the payType argument; both
                    // are set together in onPayItemClick.
                    if (payMethod.equalsIgnoreCase("weixin")) {
                        getWeiXinPayInfo(data.getId());
                    } else {
                        getAlipayPayInfo(data.getId());
                    }
                }
            }

            @Override
            public void onError(Response<BaseResponse<VoucherOrderModel>> response) {
                super.onError(response);
                // Falls back to a fixed failure toast when the error response has no usable
                // message.
                if (response == null || response.message() == null || response.message().equalsIgnoreCase("")) {
                    ToastUtil.showShortToast(context, "提交订单失败!");
                } else {
                    ToastUtil.showShortToast(context, response.message());
                }
            }
        });
    }

    /**
     * Requests WeChat pre-pay parameters for an order created by submitOrder, then passes them to
     * PayUtils with provider code 1 and reacts to the result callback.
     */
    private void getWeiXinPayInfo(String orderId) {
        String token = SystemContext.getInstance().getToken();
        token = token == null ? "" : token;

        final Map<String, Object> payParamMap = new HashMap<>();
        payParamMap.put("orderId", orderId);
        // orderType is sent as the string "2" to both pre-pay endpoints in this class.
        payParamMap.put("orderType", "2");

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(payParamMap));
        PostRequest<BaseResponse<Map<String, String>>> weiXinPayRequest = OkGo.<BaseResponse<Map<String, String>>>post("https://www.shop.example/app/v1/weixinpay/unifiedorder/v2")
                .tag(this)
                .headers("Authorization", token)
                .upRequestBody(body);

        weiXinPayRequest.execute(new DialogCallback<BaseResponse<Map<String, String>>>(this) {
            @Override
            public void onStart(Request<BaseResponse<Map<String, String>>, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<BaseResponse<Map<String, String>>> response) {
                // This reads body() without a null check, unlike submitOrder; when data is null
                // nothing happens and no message is shown.
                Map<String, String> data = response.body().getData();
                if (data != null) {
                    // PayUtils is set up with this activity before the static pay call, and the
                    // pay call comes right after it.
                    PayUtils.getInstance(VoucherActivity.this);
                    // 1 = WeChat Pay
                    PayUtils.pay(1, data, new PayUtils.PayCallBack() {
                        @Override
                        public void callBack(int payTpe, int resultCode, String msg) {
                            // The callback reports which provider answered; anything other than 1
                            // goes to the generic error branch.
                            if (payTpe == 1) {
                                // Result 1 means success, which refreshes the card, posts a
                                // VoucherEvent and closes the screen. Result 0 is a failure, and
                                // any other value is treated as a cancel.
                                if (resultCode == 1) {
                                    ToastUtil.showShortToast(VoucherActivity.this, "微信支付成功, 你购买的卡券值即将到账");
                                    getVoucherCardInfo();
                                    EventBus.getDefault().post(new VoucherEvent());
                                    finish();
                                } else if (resultCode == 0) {
                                    EventBus.getDefault().post(new VoucherEvent());
                                    ToastUtil.showShortToast(VoucherActivity.this, "微信支付失败, 稍后请到未支付订单中进行付款!");
                                } else {
                                    // The cancel branch posts a CartEvent, while the other WeChat
                                    // outcomes post a VoucherEvent.
                                    EventBus.getDefault().post(new CartEvent());
                                    ToastUtil.showShortToast(VoucherActivity.this, "用户取消了微信支付, 稍后请到未支付订单中进行付款!");
                                }
                            } else {
                                EventBus.getDefault().post(new VoucherEvent());
                                ToastUtil.showShortToast(VoucherActivity.this, "微信支付失败, 其他错误, 请联系客服!");
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(Response<BaseResponse<Map<String, String>>> response) {
                super.onError(response);
                // A VoucherEvent is posted even when fetching pre-pay data fails, so subscribers
                // hear of every outcome of the attempt.
                EventBus.getDefault().post(new VoucherEvent());
                if (response == null || response.message() == null || response.message().equalsIgnoreCase("")) {
                    ToastUtil.showShortToast(VoucherActivity.this, "获取预支付信息失败!");
                } else {
                    ToastUtil.showShortToast(VoucherActivity.this, response.message());
                }
            }
        });
    }

    /**
     * Alipay version of getWeiXinPayInfo: the endpoint returns a single string instead of a map,
     * and PayUtils is called with provider code 2.
     */
    private void getAlipayPayInfo(String orderId) {
        String token = SystemContext.getInstance().getToken();
        token = token == null ? "" : token;

        final Map<String, Object> payParamMap = new HashMap<>();
        payParamMap.put("orderId", orderId);
        payParamMap.put("orderType", "2");

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(payParamMap));
        PostRequest<BaseResponse<String>> aliPayRequest = OkGo.<BaseResponse<String>>post("https://www.shop.example/app/v1/pay/alipay/v2")
                .tag(this)
                .headers("Authorization", token)
                .upRequestBody(body);

        aliPayRequest.execute(new DialogCallback<BaseResponse<String>>(this) {
            @Override
            public void onStart(Request<BaseResponse<String>, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<BaseResponse<String>> response) {
                // The string goes to PayUtils unchecked, even when it is null.
                String data = response.body().getData();
                PayUtils.getInstance(VoucherActivity.this);
                // 2 = Alipay
                PayUtils.pay(2, data, new PayUtils.PayCallBack() {
                    @Override
                    public void callBack(int payTpe, int resultCode, String msg) {
                        // Same result codes as the WeChat flow: 1 success, 0 failure, others
                        // cancel; a provider code other than 2 is treated as an error.
                        if (payTpe == 2) {
                            if (resultCode == 1) {
                                ToastUtil.showShortToast(VoucherActivity.this, "支付宝支付成功, 你购买的卡券值即将到账");
                                getVoucherCardInfo();
                                EventBus.getDefault().post(new VoucherEvent());
                                finish();
                            } else if (resultCode == 0) {
                                EventBus.getDefault().post(new VoucherEvent());
                                ToastUtil.showShortToast(VoucherActivity.this, "支付宝支付失败, 稍后请到未支付订单中进行付款!");
                            } else {
                                // Unlike the WeChat flow, an Alipay cancel posts a VoucherEvent.
                                EventBus.getDefault().post(new VoucherEvent());
                                ToastUtil.showShortToast(VoucherActivity.this, "用户取消了支付宝支付, 稍后请到未支付订单中进行付款!");
                            }
                        } else {
                            EventBus.getDefault().post(new VoucherEvent());
                            ToastUtil.showShortToast(VoucherActivity.this, "支付宝支付失败, 其他错误, 请联系客服!");
                        }
                    }
                });
            }

            @Override
            public void onError(Response<BaseResponse<String>> response) {
                super.onError(response);
                // Posted before the toast, matching the WeChat error path.
                EventBus.getDefault().post(new VoucherEvent());
                if (response == null || response.message() == null || response.message().equalsIgnoreCase("")) {
                    ToastUtil.showShortToast(VoucherActivity.this, "获取预支付信息失败!");
                } else {
                    ToastUtil.showShortToast(VoucherActivity.this, response.message());
                }
            }
        });
    }


    /**
     * Fills the four placeholder rows first and then starts the three requests, because the card
     * and voucher callbacks overwrite list.get(0) and list.get(1) and need those rows to exist.
     */
    private void loadData() {
        VoucherVModel vModel1 = new VoucherVModel();
        vModel1.setType(0);
        vModel1.setModel(cardModel);
        list.add(vModel1);
        VoucherVModel vModel2 = new VoucherVModel();
        vModel2.setType(1);
        vModel2.setModel(voucherList);
        list.add(vModel2);
        VoucherVModel vModel4 = new VoucherVModel();
        vModel4.setType(2);
        // The starting pay-method row model matches the payMethod field's default, so what is
        // shown and what is sent agree before any tap.
        vModel4.setModel("weixin");
        list.add(vModel4);
        VoucherVModel vModel5 = new VoucherVModel();
        vModel5.setType(3);
        // Row 3 carries no model; the adapter reports taps on it through onPayClick.
        vModel5.setModel(null);
        list.add(vModel5);
        // Called once the rows are in place; the three requests below then fill them in
        // asynchronously, in whatever order their responses arrive.
        adapter.setList(list);

        getVoucherPresentsList();
        getVoucherCardInfo();
        getVoucherList();
    }

    /**
     * Fetches the presents list and hands it to the adapter directly, not through a row, so it has
     * no fixed row position.
     */
    private void getVoucherPresentsList() {
        String token = SystemContext.getInstance().getToken();
        token = token == null ? "" : token;

        GetRequest<BaseResponse<List<VoucherPresentsModel>>> getRequest = OkGo.<BaseResponse<List<VoucherPresentsModel>>>get("https://www.shop.example/app/v1/voucher/presents/list")
                .tag(this)
                .headers("Authorization", token);
        getRequest.execute(new DialogCallback<BaseResponse<List<VoucherPresentsModel>>>(this) {
            @Override
            public void onStart(Request<BaseResponse<List<VoucherPresentsModel>>, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<BaseResponse<List<VoucherPresentsModel>>> response) {
                // Only a 200 code replaces the list; other codes keep the previous contents and do
                // not notify the adapter.
                if (response.body() != null && response.body().getCode() == 200) {
                    presentsList.clear();
                    List<VoucherPresentsModel> data = response.body().getData();
                    if (data != null)
                        presentsList.addAll(data);
                    // The adapter gets the same presentsList instance each time, cleared and
                    // refilled in place.
                    adapter.setPresentsList(presentsList);
                }
            }

            @Override
            public void onError(Response<BaseResponse<List<VoucherPresentsModel>>> response) {
                super.onError(response);
                // An error clears the presents, so the adapter gets an empty list.
                presentsList.clear();
                adapter.setPresentsList(presentsList);
            }
        });
    }

    /**
     * Loads the card summary into row 0; it is called at start, on refresh and after a successful
     * payment.
     */
    private void getVoucherCardInfo() {
        String token = SystemContext.getInstance().getToken();
        token = token == null ? "" : token;

        GetRequest<BaseResponse<VoucherCardModel>> getRequest = OkGo.<BaseResponse<VoucherCardModel>>get("https://www.shop.example/app/v1/voucher/voucherCard")
                .tag(this)
                .headers("Authorization", token);
        getRequest.execute(new DialogCallback<BaseResponse<VoucherCardModel>>(this) {
            @Override
            public void onStart(Request<BaseResponse<VoucherCardModel>, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<BaseResponse<VoucherCardModel>> response) {
                if (response.body() != null && response.body().getCode() == 200) {
                    // The data can be null even on code 200, and it is stored as given, so row 0
                    // may still get a null model.
                    cardModel = response.body().getData();
                    // Row 0 is reused, not replaced, and its type is set again so the adapter
                    // keeps rendering it as the card row.
                    VoucherVModel vModel = list.get(0);
                    vModel.setType(0);
                    vModel.setModel(cardModel);
                    adapter.setItem(vModel, 0);
                }
            }

            @Override
            public void onError(Response<BaseResponse<VoucherCardModel>> response) {
                super.onError(response);
                // On error, row 0 is cleared to a null card rather than keeping a stale value.
                cardModel = null;
                VoucherVModel vModel = list.get(0);
                vModel.setType(0);
                vModel.setModel(cardModel);
                adapter.setItem(vModel, 0);
            }
        });
    }

    /**
     * Posts a fixed query (empty keyword and channel, page 1, size 20) and puts the result into
     * row 1. onLoadMore is empty, so at most the first 20 vouchers are ever listed.
     */
    private void getVoucherList() {
        String token = SystemContext.getInstance().getToken();
        token = token == null ? "" : token;

        final Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("keyword", "");
        paramsMap.put("channel", "");
        // Paging is fixed here; nothing in this class asks for later pages.
        paramsMap.put("pageNum", 1);
        paramsMap.put("pageSize", 20);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(paramsMap));
        PostRequest<BaseResponse<VoucherPageModel>> getRequest = OkGo.<BaseResponse<VoucherPageModel>>post("https://www.shop.example/app/v1/voucher/list")
                .tag(this)
                .headers("Authorization", token)
                .upRequestBody(body);
        getRequest.execute(new DialogCallback<BaseResponse<VoucherPageModel>>(this) {
            @Override
            public void onStart(Request<BaseResponse<VoucherPageModel>, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<BaseResponse<VoucherPageModel>> response) {
                if (response.body() != null && response.body().getCode() == 200) {
                    VoucherPageModel data = response.body().getData();
                    // The list is cleared before refilling, so selection flags and counts from an
                    // earlier load are lost.
                    voucherList.clear();
                    if (data != null && data.getList() != null)
                        voucherList.addAll(data.getList());
                    // Row 1 keeps pointing at the same voucherList object; setItem is what tells
                    // the adapter to redraw it.
                    VoucherVModel vModel = list.get(1);
                    vModel.setType(1);
                    vModel.setModel(voucherList);
                    adapter.setItem(vModel, 1);
                }
            }

            @Override
            public void onError(Response<BaseResponse<VoucherPageModel>> response) {
                super.onError(response);
                // On error the list is emptied and row 1 is redrawn with no vouchers;
                // selectVoucherList is not rebuilt here.
                voucherList.clear();
                VoucherVModel vModel = list.get(1);
                vModel.setType(1);
                vModel.setModel(voucherList);
                adapter.setItem(vModel, 1);
            }
        });
    }

    /**
     * Request code for VoucherEditActivity; onActivityResult expects it to return "voucher" and
     * "itemPosition".
     */
    private static final int REQUEST_CODE_VOUCHER_NUM = 100;
    private static final int REQUEST_CODE_VOUCHER_CUSTOM = 200;

    /**
     * VoucherAdapter.OnItemClickListener
     */
    @Override
    public void onVoucherDetailClick(int pos) {
        // Opens VoucherHomeActivity; the clicked position is not passed on.
        startActivity(new Intent(this, VoucherHomeActivity.class));
    }

    @Override
    public void onVoucherDispatchClick(int pos) {
        // Gift transfer only shows a toast and does not open any screen.
        ToastUtil.showShortToast(this, "卡券转赠功能完善中, 敬请期待!");
    }

    @Override
    public void onVoucherCustomClick(int pos) {
        // Request code for VoucherCustomActivity, whose result carries a "voucherCombo" extra.
        startActivityForResult(new Intent(this, VoucherCustomActivity.class), REQUEST_CODE_VOUCHER_CUSTOM);
    }

    /**
     * voucherListPos indexes voucherList, not the adapter rows. A tap on the voucher already
     * selected adds one to its count. A tap on any other voucher clears every selected flag and
     * selects only that one, leaving counts unchanged. For example, tapping B twice while A is
     * selected first selects B, then raises B's count by one.
     */
    @Override
    public void onVoucherItemClick(int pos, int voucherListPos) {
        VoucherModel voucherModel = voucherList.get(voucherListPos);
        // A repeat tap on the selected voucher adds one to its count; there is no upper limit
        // here.
        if (voucherModel.isSelected()) {
            voucherModel.setCount(voucherModel.getCount() + 1);
        } else {
            // Only one voucher can carry the selected flag at a time, but counts on other vouchers
            // are not reset.
            for (VoucherModel voucherModel1 : voucherList) {
                voucherModel1.setSelected(false);
            }
            voucherModel = voucherList.get(voucherListPos);
            voucherModel.setSelected(true);
        }
        // Writing back the same object is a no-op; the item was already changed in place.
        voucherList.set(voucherListPos, voucherModel);

        VoucherVModel vModel = list.get(1);
        vModel.setType(1);
        vModel.setModel(voucherList);
        adapter.setItem(vModel, 1);

        // Selection is rebuilt from counts, not from the selected flag, so any voucher with a
        // positive count is submitted, selected or not.
        selectVoucherList.clear();
        for (VoucherModel voucherModel1 : voucherList) {
            if (voucherModel1.getCount() > 0) {
                selectVoucherList.add(voucherModel1);
            }
        }
    }

    /**
     * Editing is allowed only on the selected voucher; it goes to VoucherEditActivity with the
     * voucher and its voucherList index, and the result comes back in onActivityResult.
     */
    @Override
    public void onVoucherItemEditClick(int pos, int voucherListPos) {
        VoucherModel voucherModel = voucherList.get(voucherListPos);
        if (!voucherModel.isSelected()) {
            ToastUtil.showShortToast(this, "选择购物券才能编辑数量");
            return;
        }
        Intent intent = new Intent(this, VoucherEditActivity.class);
        // Passed as an extra, so VoucherModel must be Serializable or Parcelable; the edited copy
        // comes back as a Serializable extra.
        intent.putExtra("voucher", voucherModel);
        intent.putExtra("itemPosition", voucherListPos);
        startActivityForResult(intent, REQUEST_CODE_VOUCHER_NUM);
    }

    /**
     * pos is the payment row's adapter position, used to update that row's model so the choice is
     * shown; the fields below keep the name and the numeric code in step.
     */
    @Override
    public void onPayItemClick(int pos, String payMethod) {
        if ("weixin".equalsIgnoreCase(payMethod)) {
            VoucherVModel vModel = list.get(pos);
            vModel.setModel("weixin");
            adapter.setItem(vModel, pos);

            this.payMethod = "weixin";
            // WeChat is sent as payType 2.
            this.payType = 2;
        } else {
            VoucherVModel vModel = list.get(pos);
            vModel.setModel("alipay");
            adapter.setItem(vModel, pos);

            this.payMethod = "alipay";
            // Any value other than "weixin" is treated as Alipay, with payType 1.
            this.payType = 1;
        }
    }

    /**
     * Submits whatever selectVoucherList holds; this method does not check for an empty selection.
     */
    @Override
    public void onPayClick(int pos) {
        submitOrder(selectVoucherList, payType);
    }

    /**
     * Merges results from the two child screens. An edit replaces the voucher at the returned
     * index and rebuilds selectVoucherList from counts. A custom combo becomes selectVoucherList
     * directly and its items are copied into voucherList by id.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_VOUCHER_NUM) {
            if (resultCode == RESULT_OK) {
                // The returned voucher is a deserialized copy, so it replaces the list entry
                // instead of changing the old object.
                VoucherModel voucherModel2 = (VoucherModel) data.getSerializableExtra("voucher");
                int itemPosition = data.getIntExtra("itemPosition", -1);

                VoucherVModel vModel = new VoucherVModel();
                vModel.setType(1);
                // Relies on VoucherEditActivity returning the same itemPosition it was given in
                // onVoucherItemEditClick.
                voucherList.set(itemPosition, voucherModel2);
                vModel.setModel(voucherList);
                adapter.setItem(vModel, 1);

                // Rebuilt from positive counts, the same rule as in onVoucherItemClick.
                selectVoucherList.clear();
                for (VoucherModel voucherModel1 : voucherList) {
                    if (voucherModel1.getCount() > 0) {
                        selectVoucherList.add(voucherModel1);
                    }
                }
            }
        } else if (requestCode == REQUEST_CODE_VOUCHER_CUSTOM) {
            if (resultCode == RESULT_OK) {
                // The combo's vouchers replace the selection as they are, without filtering out
                // zero counts.
                VoucherComboModel voucherCombo = (VoucherComboModel) data.getSerializableExtra("voucherCombo");
                if (voucherCombo != null) {
                    selectVoucherList.clear();
                    // selectVoucherList is filled before setSelectedItemList, because that method
                    // reads the combo vouchers through its parameter.
                    selectVoucherList.addAll(voucherCombo.getVoucherList());
                    VoucherVModel vModel = new VoucherVModel();
                    vModel.setType(1);
                    // Counts in voucherList are synced to the combo before row 1 is redrawn, so
                    // the list shows the combo's quantities.
                    setSelectedItemList(selectVoucherList);
                    vModel.setModel(voucherList);
                    adapter.setItem(vModel, 1);
                }
            }
        }
    }

    /**
     * Zeroes the count of every voucher, then replaces each voucher whose id matches a combo item
     * with the combo's object. For example, list [A:2, B:1, C:0] with combo [B:5] ends as [A:0,
     * B:5, C:0]. Selected flags are not changed.
     */
    private void setSelectedItemList(List<VoucherModel> selectVoucherList) {
        // A null or empty combo returns before zeroing, so existing counts stay as they were.
        if (selectVoucherList == null || selectVoucherList.size() == 0) {
            return;
        }

        // Counts are changed in place on the existing objects; the set call writes back the same
        // instance.
        int length = voucherList.size();
        for (int idx = 0; idx < length; idx++) {
            VoucherModel vModel = voucherList.get(idx);
            vModel.setCount(0);
            voucherList.set(idx, vModel);
        }

        // The combo's objects themselves go into voucherList, so it and selectVoucherList then
        // share those instances.
        for (VoucherModel voucherModel : selectVoucherList) {
            int index = indexOfList(voucherModel);
            // Combo vouchers whose id is not in the current list give -1 and are skipped.
            if (index < 0 || index >= voucherList.size())
                continue;
            voucherList.set(index, voucherModel);
        }
    }

    /**
     * Linear search of voucherList for the first entry whose id matches the argument's id ignoring
     * case, returning its index or -1. For example, ids [a, B, c] searched with "b" return 1.
     */
    private int indexOfList(VoucherModel voucherModel) {
        int index = -1;

        int total = voucherList.size();
        for (int idx = 0; idx < total; idx++) {
            VoucherModel vModel = voucherList.get(idx);
            // The id is read from the argument, so a null argument id would fail here, while null
            // ids in the list only give a false match.
            if (voucherModel.getId().equalsIgnoreCase(vModel.getId())) {
                index = idx;
                break;
            }
        }

        return index;
    }

    /**
     * Empty: only the first page is loaded, so scrolling to the end fetches nothing more.
     */
    @Override
    public void onLoadMore() {
    }
}
