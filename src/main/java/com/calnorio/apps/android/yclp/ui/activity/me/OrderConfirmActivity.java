/*
 * Shows an order confirmation screen, places the order and then starts payment. onCreate binds the
 * views and wires the listeners. loadData then reads the intent extras into productList and into
 * one of three id sets (a single product, cart ids or a previous order id), builds seven fixed
 * rows for OrderConfirmAdapter, and sends requests for the default address, usable coupons, the
 * order amount and a default delivery slot. Those request callbacks and the adapter's row
 * callbacks write shared fields (addressModel, couponModel, amountModel, deliveryTime, payMethod,
 * orderRemarks) and replace rows by fixed index, so the row order built in loadData must stay as
 * it is. The pay button checks the address, products and delivery time, posts the order, and on
 * success asks the server for payment data that matches payMethod; results from the address,
 * coupon and voucher-payment screens come back through onActivityResult.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.addapp.pickers.listeners.OnMoreItemPickListener;
import cn.addapp.pickers.picker.LinkagePicker;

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
import com.calnorio.apps.android.yclp.model.cart.CartItemModel;
import com.calnorio.apps.android.yclp.model.category.CommodityModel;
import com.calnorio.apps.android.yclp.model.me.AddressModel;
import com.calnorio.apps.android.yclp.model.me.CouponModel;
import com.calnorio.apps.android.yclp.model.me.OrderAmountModel;
import com.calnorio.apps.android.yclp.model.me.OrderConfirmCommodityModel;
import com.calnorio.apps.android.yclp.model.me.OrderConfirmVModel;
import com.calnorio.apps.android.yclp.model.me.OrderModel;
import com.calnorio.apps.android.yclp.model.me.OrderProductModel;
import com.calnorio.apps.android.yclp.ui.activity.other.OrderCouponActivity;
import com.calnorio.apps.android.yclp.ui.activity.other.VoucherPayActivity;
import com.calnorio.apps.android.yclp.utils.PayUtils;
import com.calnorio.apps.android.yclp.utils.ToastUtil;
import com.calnorio.apps.android.yclp.widget.LoadMoreRecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own listener for pull-to-refresh, load-more and the adapter's row callbacks. The row
 * handlers use the position the adapter reports directly as an index into list.
 */
public class OrderConfirmActivity extends AppCompatActivity implements
        SwipeRefreshLayout.OnRefreshListener,
        LoadMoreRecyclerView.OnLoadMoreListener,
        OrderConfirmAdapter.OnItemClickListener {

    private static final String TAG = "OrderConfirmActivity";

    /**
     * Values of the TYPE extra. type decides which ids (productId and buyCount, cartIds, or
     * orderId) go into every request and which order URL submitOrder posts to.
     */
    public static final int OrderConfirmTypeImmediately = 1;
    public static final int OrderConfirmTypeCart = 2;
    public static final int OrderConfirmTypeBuyAgain = 3;

    /**
     * Intent extra keys read in loadData; a caller starting this screen must put its data under
     * these keys.
     */
    public final static String TYPE = "type";
    public final static String CART_LIST = "cartList";
    public final static String PRODUCT = "product";
    public final static String BUY_COUNT = "buyCount";
    public final static String ORDER = "order";

    /**
     * Request codes matched in onActivityResult, one per child screen that returns a result.
     */
    private final static int REQUEST_CODE_ADDRESS = 100;
    private final static int REQUEST_CODE_COUPON = 200;
    private final static int REQUEST_CODE_SET_PAY_PASSWORD = 300;
    private final static int REQUEST_CODE_VOUCHER_PAY = 400;

    /**
     * context holds the application context, used for the adapter and most toasts; activity holds
     * this screen, used for the layout manager and the adapter.
     */
    private Context context;
    private Activity activity;

    /**
     * Rows handed to the adapter. Their positions are fixed by loadData, and later updates go
     * straight to indexes 1 to 4, so inserting or reordering rows would send updates to the wrong
     * row.
     */
    private List<OrderConfirmVModel> list = new ArrayList<>();
    private OrderConfirmAdapter adapter;

    @BindView(R.id.txtvTitle4OrderConfirm)
    TextView txtvTitle;
    @BindView(R.id.imgvBack4OrderConfirm)
    ImageView imgvBack;
    @BindView(R.id.refreshLayout4OrderConfirm)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView4OrderConfirm)
    LoadMoreRecyclerView recyclerView;

    @BindView(R.id.btnCancel4OrderConfirm)
    Button btnCancel;
    @BindView(R.id.btnPay4OrderConfirm)
    Button btnPay;

    /**
     * type stays 0 when the extra is absent. Then no mode branch matches anywhere, and requests
     * carry only the shared keys.
     */
    private int type = 0;
    private List<CartItemModel> cartList = new ArrayList<>();
    private CommodityModel commodityModel = null;
    private OrderModel orderModel = null;

    /**
     * Filled only for cart orders, one id per cart item in list order, and sent under the key
     * "carIds".
     */
    private List<String> cartIds = new ArrayList<>();
    private String productId = null;
    private int buyCount = 0;
    /**
     * orderId is used only for buy-again orders. deliveryTime holds a day word plus a slot and is
     * turned into real dates only at submit time. orderRemarks is sent as notes when it is not
     * blank.
     */
    private String orderId = null;
    private String deliveryTime = null;
    private String orderRemarks = null;

    /**
     * Items shown in the commodity row in every mode. Cart items are used as they are; the single
     * product and the earlier order's products are wrapped into CartItemModel with an empty cart
     * id.
     */
    private List<CartItemModel> productList = new ArrayList<>();

    /**
     * couponList is the last list from the server. couponModel is the chosen coupon, and null
     * means none, which is sent as an empty id.
     */
    private List<CouponModel> couponList = new ArrayList<>();
    private CouponModel couponModel = null;
    /**
     * payMethod starts as "weixin" and is changed only by onPayItemClick, which sets it to
     * "weixin", "alipay" or "voucher".
     */
    private String payMethod = "weixin";
    /**
     * addressModel is null until a default address loads or the user picks one; the pay button
     * refuses while it is null. amountModel holds the last server calculation, and voucher payment
     * stops early while it is null.
     */
    private AddressModel addressModel = null;
    private OrderAmountModel amountModel = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_confirm);
        // Binding must happen before setEvent, which sets listeners on the bound views.
        ButterKnife.bind(this);

        // setEvent creates the adapter, which loadData needs for adapter.setList, so the two calls
        // must stay in this order.
        setEvent();

        loadData();
    }

    private void setEvent() {
        context = getApplicationContext();
        activity = this;

        imgvBack.setOnClickListener(onBackClickListener);
        btnPay.setOnClickListener(onPayClickListener);
        btnCancel.setOnClickListener(onCancelClickListener);

        refreshLayout.setColorSchemeResources(R.color.font_orange_color);
        refreshLayout.setOnRefreshListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter receives the same list object that the handlers later read and change.
        adapter = new OrderConfirmAdapter(context, activity, list);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnLoadMoreListener(this);
    }

    /**
     * Copies each product of an earlier order into a CartItemModel so buy-again orders use the
     * same row model as cart and single-product orders. The cart id is blank because these items
     * do not come from the cart. An empty input gives an empty list.
     */
    List<CartItemModel> convertToCartItemModels(List<OrderProductModel> productModels) {
        List<CartItemModel> modelList = new ArrayList<>();
        for (OrderProductModel orderProductModel : productModels) {
            CartItemModel itemModel = new CartItemModel();
            itemModel.setCartId("");
            itemModel.setProductId(orderProductModel.getProductId());
            itemModel.setProductName(orderProductModel.getProductName());
            itemModel.setProductPic(orderProductModel.getProductPic());
            itemModel.setSpec(orderProductModel.getProductSpec());
            itemModel.setProductSubTitle(orderProductModel.getProductSubTitle());
            itemModel.setPrice(orderProductModel.getProductPrice());
            itemModel.setQuantity(orderProductModel.getProductQuantity());
            modelList.add(itemModel);
        }
        return modelList;
    }

    private void loadData() {
        Intent dataIntent = getIntent();
        // Missing extras give type 0, buyCount 0 and null models, and getParcelableArrayListExtra
        // returns null when the key is absent. That is why each branch below checks its own model
        // as well as the type.
        type = dataIntent.getIntExtra(TYPE, 0);
        cartList = dataIntent.getParcelableArrayListExtra(CART_LIST);
        commodityModel = dataIntent.getParcelableExtra(PRODUCT);
        buyCount = dataIntent.getIntExtra(BUY_COUNT, 0);
        orderModel = dataIntent.getParcelableExtra(ORDER);

        // productList is cleared so a pull-to-refresh does not duplicate items. At most one branch
        // applies. If type and extras disagree, productList stays empty, the title is not set
        // here, and the pay button later rejects the order for its product list.
        productList.clear();
        if (commodityModel != null && type == OrderConfirmTypeImmediately) {
            txtvTitle.setText("订单确认");
            CartItemModel itemModel = new CartItemModel();
            itemModel.setCartId("");
            itemModel.setProductId(commodityModel.getId());
            itemModel.setProductName(commodityModel.getName());
            itemModel.setProductPic(commodityModel.getPic());
            itemModel.setQuantity(buyCount);
            itemModel.setProductSubTitle(commodityModel.getSubTitle());
            itemModel.setPrice(commodityModel.getPrice());
            itemModel.setSpec(commodityModel.getSpec());
            productList.add(itemModel);
            // Kept for the coupon, amount and submit requests, which send it with buyCount as the
            // quantity.
            productId = commodityModel.getId();
        } else if (cartList != null && type == OrderConfirmTypeCart) {
            txtvTitle.setText("订单确认");
            productList.addAll(cartList);
            // Cleared before it is refilled so a refresh does not send duplicate cart ids.
            cartIds.clear();
            for (CartItemModel model : cartList) {
                cartIds.add(model.getCartId());
            }
        } else if (orderModel != null && type == OrderConfirmTypeBuyAgain) {
            txtvTitle.setText("再次购买");
            List<OrderProductModel> orderProductModels = orderModel.getProductList();
            List<CartItemModel> itemModels = convertToCartItemModels(orderProductModels);
            productList.addAll(itemModels);
            // Buy-again requests identify the products only by this order id, never by the
            // converted items.
            orderId = orderModel.getId();
        }

        // The rows are rebuilt on every load, but the current couponModel, deliveryTime,
        // payMethod, orderRemarks and amountModel are carried into them. A refresh therefore keeps
        // the user's choices until the new responses overwrite them.
        list.clear();

        // Row order: 0 amount, 1 address, 2 commodities, 3 coupon, 4 delivery time, 5 pay method, 6 remarks
        OrderConfirmVModel<OrderAmountModel> amountModelOrderConfirmVModel = new OrderConfirmVModel<>();
        // On the first load amountModel is still null, so this row starts with no amount.
        amountModelOrderConfirmVModel.setType(0);
        amountModelOrderConfirmVModel.setModel(amountModel);
        list.add(amountModelOrderConfirmVModel);

        OrderConfirmVModel<AddressModel> addressModelOrderConfirmVModel = new OrderConfirmVModel<>();
        addressModelOrderConfirmVModel.setType(1);
        // An empty address with row type 1 acts as the placeholder. Once an address is known, the
        // row is replaced by a type 2 row holding it.
        addressModelOrderConfirmVModel.setModel(new AddressModel());
        list.add(addressModelOrderConfirmVModel);

        OrderConfirmVModel<OrderConfirmCommodityModel> commodityModelOrderConfirmVModel = new OrderConfirmVModel<>();
        // The commodity row (type 3) shows the products together with the coupon, freight, pay and
        // total amounts. The amounts are copied only when an earlier calculation exists.
        commodityModelOrderConfirmVModel.setType(3);
        OrderConfirmCommodityModel orderConfirmCommodityModel = new OrderConfirmCommodityModel();
        if (amountModel != null) {
            orderConfirmCommodityModel.setCouponAmount(amountModel.getCouponAmount());
            orderConfirmCommodityModel.setFreightAmount(amountModel.getFreightAmount());
            orderConfirmCommodityModel.setPayAmount(amountModel.getPayAmount());
            orderConfirmCommodityModel.setTotalAmount(amountModel.getTotalAmount());
        }
        orderConfirmCommodityModel.setCartList(productList);
        commodityModelOrderConfirmVModel.setModel(orderConfirmCommodityModel);
        list.add(commodityModelOrderConfirmVModel);

        OrderConfirmVModel<CouponModel> couponModelOrderConfirmVModel = new OrderConfirmVModel<>();
        // The coupon row (type 7) sits at index 3; a null model means no coupon is selected.
        couponModelOrderConfirmVModel.setType(7);
        couponModelOrderConfirmVModel.setModel(couponModel);
        list.add(couponModelOrderConfirmVModel);

        OrderConfirmVModel<String> timeModelOrderConfirmVModel = new OrderConfirmVModel<>();
        timeModelOrderConfirmVModel.setType(4);
        // This can be null on the first load; getDefaultDeliverTime below replaces the row at
        // once.
        timeModelOrderConfirmVModel.setModel(deliveryTime);
        list.add(timeModelOrderConfirmVModel);

        OrderConfirmVModel<String> payModelOrderConfirmVModel = new OrderConfirmVModel<>();
        payModelOrderConfirmVModel.setType(5);
        payModelOrderConfirmVModel.setModel(payMethod);
        list.add(payModelOrderConfirmVModel);

        OrderConfirmVModel<String> remarksModelOrderConfirmVModel = new OrderConfirmVModel<>();
        remarksModelOrderConfirmVModel.setType(6);
        // A null remark is shown as an empty string, while the field itself stays null.
        remarksModelOrderConfirmVModel.setModel(orderRemarks == null ? "" : orderRemarks);
        list.add(remarksModelOrderConfirmVModel);

        adapter.setList(list);

        // The three network requests run independently and their callbacks can arrive in any
        // order. getAmountInfo runs twice: once here with no coupon, and again from the coupon
        // callback with the automatically chosen coupon. Each call sends addressModel as it is at
        // that moment.
        getDefaultAddress();
        getAvailableCoupons();
        getOrderAmountInfo("");
        // This step runs without a request and fills row 4 before the method returns.
        getDefaultDeliverTime();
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
    }

    @Override
    public void onRefresh() {
        // Rebuilds all rows and sends all requests again. The spinner is hidden after a fixed 800
        // ms whether or not the responses have arrived.
        loadData();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(false);
            }
        }, 800);
    }

    @Override
    public void onLoadMore() {

    }

    private View.OnClickListener onBackClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Back and cancel both only close the screen; no order exists until the pay button is
            // used.
            OrderConfirmActivity.this.finish();
        }
    };

    private View.OnClickListener onCancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            OrderConfirmActivity.this.finish();
        }
    };

    private View.OnClickListener onPayClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Maps the method to the server's payType code: weixin 2, alipay 3, voucher 4. 0 would
            // be sent only for some other value, which onPayItemClick never sets.
            int payType = 0;
            if (payMethod.equalsIgnoreCase("weixin")) {
                payType = 2;
            } else if (payMethod.equalsIgnoreCase("alipay")) {
                payType = 3;
            } else if (payMethod.equalsIgnoreCase("voucher")) {
                payType = 4;
            }

            // The checks run in this order: address, products, then delivery time. The first one
            // that fails shows a toast and stops the submit.
            if (addressModel == null || addressModel.getId().equalsIgnoreCase("")) {
                ToastUtil.showShortToast(context, "请选择或添加地址");
                return;
            }

            if (productList.size() == 0) {
                ToastUtil.showShortToast(context, "订单商品信息有误");
                return;
            }

            // deliveryTime is null only when no slot was available or the picker cleared it.
            // minute is never negative, so the first message shows for any time from 00:00 to
            // 06:59; at 07:00 and later the user is asked to choose a time.
            if (deliveryTime == null) {
                Date nowDate = new Date();
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(nowDate);

                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);

                if(hour < 7 && minute >= 0) {
                    ToastUtil.showShortToast(OrderConfirmActivity.this, "配送员还没开始上班, 七点以后再下单吧!");
                } else {
                    ToastUtil.showShortToast(OrderConfirmActivity.this, "请选择您希望的预计送达时间!");
                }
                return;
            }

            OrderConfirmActivity.this.submitOrder(payType);
        }
    };

    // Replaces the relative day words (today / tomorrow / day after tomorrow) with yyyy-MM-dd dates
    private String converTimeStr(String timeStr) {
        // Uses the device clock and the default time zone at the moment of submit, not when the
        // slot was picked. A slot picked as tomorrow just before midnight therefore resolves to
        // the day after that.
        SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        String todayDate = sdf.format(date);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, 1);
        String tomorrowDate = sdf.format(calendar.getTime());
        // The calendar already stands on tomorrow, so adding one more day gives the day after
        // tomorrow.
        calendar.add(Calendar.DATE, 1);
        String nextTomorrowDate = sdf.format(calendar.getTime());

        // Text without any of the day words comes back unchanged.
        String newTimeStr = timeStr.replace("今天", todayDate).replace("明天", tomorrowDate).replace("后天", nextTomorrowDate);
        return newTimeStr;
    }

    /**
     * Builds a JSON body from the mode's ids plus the shared fields. It posts to the buy-now URL
     * for immediate orders, the buy-again URL for buy-again orders, and the generic add-order URL
     * otherwise, including cart orders and type 0.
     */
    private void submitOrder(final int payType) {
        String authToken = SystemContext.getInstance().getToken();
        // A missing token becomes an empty Authorization header; every request in this class
        // follows the same pattern.
        if (authToken == null) {
            authToken = "";
        }
        String url = "https://www.shop.example/app/v2/order/addOrder";

        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("addressId", addressModel.getId());
        if (type == OrderConfirmTypeImmediately) {
            paramMap.put("productId", productId);
            paramMap.put("number", buyCount);

            url = "https://www.shop.example/app/v2/order/bugNow";
        } else if (type == OrderConfirmTypeCart) {
            paramMap.put("carIds", cartIds);
        } else if (type == OrderConfirmTypeBuyAgain) {
            paramMap.put("orderId", orderId);
            url = "https://www.shop.example/app/v2/order/buyAgain";
        }
        // Delivery time and notes are left out of the body when blank. The time is sent with its
        // day word replaced by a yyyy-MM-dd date.
        if (deliveryTime != null && !deliveryTime.trim().equalsIgnoreCase("")) {
            paramMap.put("receiveTimeStr", converTimeStr(deliveryTime));
        }
        if (orderRemarks != null && !orderRemarks.trim().equalsIgnoreCase("")) {
            paramMap.put("notes", orderRemarks);
        }
        paramMap.put("payType", payType);
        // The coupon id is sent as a string, and as an empty string when no coupon is chosen.
        paramMap.put("userCouponId", couponModel == null ? "" : "" + couponModel.getId());

        // Gson turns the map into JSON, so number and payType become JSON numbers and carIds
        // becomes a JSON array.
        String mapJson = new Gson().toJson(paramMap);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mapJson);
        PostRequest<BaseResponse<OrderModel>> request = OkGo.<BaseResponse<OrderModel>>post(url)
                .tag(this)
                .headers("Authorization", authToken)
                .upRequestBody(requestBody);

        DialogCallback<BaseResponse<OrderModel>> dialogCallback = new DialogCallback<BaseResponse<OrderModel>>(this) {

            @Override
            public void onStart(Request<BaseResponse<OrderModel>, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<BaseResponse<OrderModel>> response) {
                // Only a 200 code with order data moves on to payment, using the id of the newly
                // created order. payMethod is read when the response arrives. Any value other than
                // weixin or alipay goes to voucher payment with order type "1".
                if (response.body() != null && response.body().getCode() == 200 && response.body().getData() != null) {
                    OrderModel model = response.body().getData();
                    if (payMethod.equalsIgnoreCase("weixin")) {
                        getWeiXinPayInfo(model.getId());
                    } else if (payMethod.equalsIgnoreCase("alipay")) {
                        getAlipayPayInfo(model.getId());
                    } else {
                        getVoucherPayInfo(model.getId(), "1");
                    }
                } else {
                    // A failed answer shows the server's message, or nothing when the server sent
                    // no message.
                    if (response.body() != null && response.body().getMessage() != null) {
                        ToastUtil.showShortToast(OrderConfirmActivity.this.context, response.body().getMessage());
                    }
                }
            }

            @Override
            public void onError(Response<BaseResponse<OrderModel>> response) {
                super.onError(response);

                // Transport-level failures with no message fall back to a fixed toast.
                if (response == null || response.message() == null || response.message().equalsIgnoreCase("")) {
                    ToastUtil.showShortToast(OrderConfirmActivity.this.context, "商品已下架, 提交订单失败!");
                } else {
                    ToastUtil.showShortToast(OrderConfirmActivity.this.context, response.message());
                }
            }
        };
        request.execute(dialogCallback);
    }

    /**
     * Asks the server for payment parameters for the created order (orderType "1") and hands the
     * returned string map to PayUtils as channel 1. In the callback, code 1 means success, 0 means
     * failure and any other code means the user cancelled. Every outcome posts CartEvent and
     * closes the screen, because the order already exists and can be paid later.
     */
    private void getWeiXinPayInfo(String orderId) {
        String authToken = SystemContext.getInstance().getToken();
        if (authToken == null) {
            authToken = "";
        }

        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("orderId", orderId);
        paramMap.put("orderType", "1");
        String mapJson = new Gson().toJson(paramMap);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mapJson);

        PostRequest<BaseResponse<Map<String, String>>> request = OkGo.<BaseResponse<Map<String, String>>>post("https://www.shop.example/app/v1/weixinpay/unifiedorder/v2")
                .tag(this)
                .headers("Authorization", authToken)
                .upRequestBody(requestBody);

        DialogCallback<BaseResponse<Map<String, String>>> dialogCallback = new DialogCallback<BaseResponse<Map<String, String>>>(this) {
            @Override
            public void onStart(Request<BaseResponse<Map<String, String>>, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<BaseResponse<Map<String, String>>> response) {
                Map<String, String> paramData = response.body().getData();
                // When the server returns no parameters, nothing happens and the screen stays
                // open.
                if (paramData != null) {
                    // getInstance is called with this activity before the static pay call, which
                    // relies on that setup.
                    PayUtils.getInstance(OrderConfirmActivity.this);
                    PayUtils.pay(1, paramData, new PayUtils.PayCallBack() {
                        @Override
                        public void callBack(int payTpe, int code, String msg) {
                            if (payTpe == 1) {
                                if (code == 1) {
                                    ToastUtil.showShortToast(OrderConfirmActivity.this, "微信支付成功, 静待鲜果小铺发货和配送即可");
                                } else if (code == 0) {
                                    ToastUtil.showShortToast(OrderConfirmActivity.this, "微信支付失败, 稍后请到未支付订单中进行付款!");
                                } else {
                                    ToastUtil.showShortToast(OrderConfirmActivity.this, "用户取消了微信支付, 稍后请到未支付订单中进行付款!");
                                }
                            } else {
                                ToastUtil.showShortToast(OrderConfirmActivity.this, "微信支付失败, 其他错误, 请联系客服!");
                            }

                            EventBus.getDefault().post(new CartEvent());
                            EventBus.getDefault().post(new CartEvent());
                            OrderConfirmActivity.this.finish();
                        }
                    });
                }
            }

            @Override
            public void onError(Response<BaseResponse<Map<String, String>>> response) {
                super.onError(response);

                // A cart refresh is posted even on failure, because submitOrder has already
                // created the order.
                EventBus.getDefault().post(new CartEvent());

                if (response == null || response.message() == null || response.message().equalsIgnoreCase("")) {
                    ToastUtil.showShortToast(OrderConfirmActivity.this, "获取预支付信息失败!");
                } else {
                    ToastUtil.showShortToast(OrderConfirmActivity.this, response.message());
                }
            }
        };

        request.execute(dialogCallback);
    }

    /**
     * Works the same way as the weixin path, but receives a single string from the server and
     * passes it to PayUtils as channel 2. Every callback outcome refreshes the cart and closes the
     * screen.
     */
    private void getAlipayPayInfo(String orderId) {
        String authToken = SystemContext.getInstance().getToken();
        if (authToken == null) {
            authToken = "";
        }

        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("orderId", orderId);
        paramMap.put("orderType", "1");
        String mapJson = new Gson().toJson(paramMap);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mapJson);

        PostRequest<BaseResponse<String>> request = OkGo.<BaseResponse<String>>post("https://www.shop.example/app/v1/pay/alipay/v2")
                .tag(this)
                .headers("Authorization", authToken)
                .upRequestBody(requestBody);

        DialogCallback<BaseResponse<String>> dialogCallback = new DialogCallback<BaseResponse<String>>(this) {
            @Override
            public void onStart(Request<BaseResponse<String>, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<BaseResponse<String>> response) {
                // The string goes to PayUtils without a null check, unlike the weixin path.
                String paramData = response.body().getData();

                PayUtils.getInstance(OrderConfirmActivity.this);
                PayUtils.pay(2, paramData, new PayUtils.PayCallBack() {
                    @Override
                    public void callBack(int payTpe, int code, String msg) {
                        if (payTpe == 2) {
                            if (code == 1) {
                                ToastUtil.showShortToast(OrderConfirmActivity.this, "支付宝支付成功, 静待鲜果小铺发货和配送即可");
                            } else if (code == 0) {
                                ToastUtil.showShortToast(OrderConfirmActivity.this, "支付宝支付失败, 稍后请到未支付订单中进行付款!");
                            } else {
                                ToastUtil.showShortToast(OrderConfirmActivity.this, "用户取消了支付宝支付, 稍后请到未支付订单中进行付款!");
                            }
                        } else {
                            ToastUtil.showShortToast(OrderConfirmActivity.this, "支付宝支付失败, 其他错误, 请联系客服!");
                        }

                        EventBus.getDefault().post(new CartEvent());

                        OrderConfirmActivity.this.finish();
                    }
                });
            }

            @Override
            public void onError(Response<BaseResponse<String>> response) {
                super.onError(response);

                EventBus.getDefault().post(new CartEvent());

                if (response == null || response.message() == null || response.message().equalsIgnoreCase("")) {
                    ToastUtil.showShortToast(OrderConfirmActivity.this, "获取预支付信息失败!");
                } else {
                    ToastUtil.showShortToast(OrderConfirmActivity.this, response.message());
                }
            }
        };

        request.execute(dialogCallback);
    }

    /**
     * Voucher payment needs the pay amount from amountModel; without a calculation the method
     * returns and shows nothing. It first calls the pay-password check. Only a 200 answer with
     * data true opens PayPasswordActivity with type 1. Any other answer, or a request error, opens
     * VoucherPayActivity with the order id, the amount and the order type, and its OK result is
     * handled in onActivityResult.
     */
    private void getVoucherPayInfo(final String orderId, final String type) {

        if (amountModel == null) {
            return;
        }
        // The amount is captured before the asynchronous check, so the voucher screen gets the
        // value known at submit time.
        final double orderMoney = amountModel.getPayAmount();

        String authToken = SystemContext.getInstance().getToken();
        if (authToken == null) {
            authToken = "";
        }

        GetRequest<BaseResponse<Boolean>> getRequest = OkGo.<BaseResponse<Boolean>>get("https://www.shop.example/app/v1/payPassword/checkSetPassword")
                .tag(this)
                .headers("Authorization", authToken);

        DialogCallback<BaseResponse<Boolean>> dialogCallback = new DialogCallback<BaseResponse<Boolean>>(this) {
            @Override
            public void onStart(Request<BaseResponse<Boolean>, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<BaseResponse<Boolean>> response) {
                if (response.body() != null && response.body().getCode() == 200 && response.body().getData() == true) {
                    Intent changePasswordIntent = new Intent(OrderConfirmActivity.this, PayPasswordActivity.class);
                    changePasswordIntent.putExtra("type", 1);
                    startActivityForResult(changePasswordIntent, REQUEST_CODE_SET_PAY_PASSWORD);
                } else {
                    Intent vouchPayIntent = new Intent(OrderConfirmActivity.this, VoucherPayActivity.class);
                    vouchPayIntent.putExtra("orderId", orderId);
                    vouchPayIntent.putExtra("orderMoney", orderMoney);
                    vouchPayIntent.putExtra("orderType", type);
                    startActivityForResult(vouchPayIntent, REQUEST_CODE_VOUCHER_PAY);
                }
            }

            @Override
            public void onError(Response<BaseResponse<Boolean>> response) {
                super.onError(response);

                Intent vouchPayIntent = new Intent(OrderConfirmActivity.this, VoucherPayActivity.class);
                vouchPayIntent.putExtra("orderId", orderId);
                vouchPayIntent.putExtra("orderMoney", orderMoney);
                vouchPayIntent.putExtra("orderType", type);
                startActivityForResult(vouchPayIntent, REQUEST_CODE_VOUCHER_PAY);
            }
        };

        getRequest.execute(dialogCallback);
    }

    /**
     * Loads the default address into addressModel and row 1. If the server returns no address, or
     * the request fails, it falls back to getAddressList.
     */
    private void getDefaultAddress() {
        String authToken = SystemContext.getInstance().getToken();
        if (authToken == null) {
            authToken = "";
        }

        Map<String, String> paramMap = new HashMap<>();
        String mapJson = new Gson().toJson(paramMap);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mapJson);

        GetRequest<BaseResponse<AddressModel>> getRequest = OkGo.<BaseResponse<AddressModel>>get("https://www.shop.example/app/v1/member/address/getDefaultReceiveAddress")
                .tag(this)
                .headers("Authorization", authToken);

        DialogCallback<BaseResponse<AddressModel>> dialogCallback = new DialogCallback<BaseResponse<AddressModel>>(this) {
            @Override
            public void onStart(Request<BaseResponse<AddressModel>, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<BaseResponse<AddressModel>> response) {

                // This branch reads the body without a null check and relies on the server always
                // sending one.
                if (response.body().getData() != null) {
                    addressModel = response.body().getData();

                    OrderConfirmVModel<AddressModel> model = new OrderConfirmVModel<>();
                    model.setType(2);
                    model.setModel(addressModel);
                    // Row 1 is replaced in both list and the adapter with a type 2 row, which
                    // turns the placeholder into the address view.
                    list.set(1, model);
                    adapter.setItem(model, 1);
                } else {
                    getAddressList();
                }
            }

            @Override
            public void onError(Response<BaseResponse<AddressModel>> response) {
                super.onError(response);

                getAddressList();
            }
        };

        getRequest.execute(dialogCallback);
    }

    /**
     * Requests the first page of up to 100 addresses and uses the first one. If the list is empty
     * or the request fails, addressModel stays null and the pay button asks for an address.
     */
    private void getAddressList() {
        String authToken = SystemContext.getInstance().getToken();
        if (authToken == null) {
            authToken = "";
        }

        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("page", "" + 1);
        paramMap.put("size", "" + 100);
        String mapJson = new Gson().toJson(paramMap);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mapJson);

        PostRequest<BaseResponse<List<AddressModel>>> request = OkGo.<BaseResponse<List<AddressModel>>>post("https://www.shop.example/app/v1/member/address/list")
                .tag(this)
                .headers("Authorization", authToken)
                .upRequestBody(requestBody);

        DialogCallback<BaseResponse<List<AddressModel>>> dialogCallback = new DialogCallback<BaseResponse<List<AddressModel>>>(this) {

            @Override
            public void onStart(Request<BaseResponse<List<AddressModel>>, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<BaseResponse<List<AddressModel>>> response) {
                if (response.body() != null && response.body().getCode() == 200) {
                    List<AddressModel> modelList = response.body().getData();
                    if (modelList != null && modelList.size() >= 1) {
                        addressModel = modelList.get(0);
                        OrderConfirmVModel<AddressModel> model = new OrderConfirmVModel<>();
                        model.setType(2);
                        model.setModel(addressModel);
                        list.set(1, model);
                        adapter.setItem(model, 1);
                    }
                }
            }

            @Override
            public void onError(Response<BaseResponse<List<AddressModel>>> response) {
                super.onError(response);
            }
        };

        request.execute(dialogCallback);
    }

    @Override
    public void onAddressItemClick(int position) {
        // Opens the address list in selection mode. The choice returns under REQUEST_CODE_ADDRESS
        // as a Serializable "selectedAddress".
        ToastUtil.showShortToast(context, "跳转地址选择!!!");
        Intent addressListIntent = new Intent(OrderConfirmActivity.this, AddressActivity.class);
        addressListIntent.putExtra("from", "selectAddress");
        startActivityForResult(addressListIntent, REQUEST_CODE_ADDRESS);
    }

    /**
     * Asks the server to calculate the amounts for the current mode, coupon and address, and
     * writes the four values into the commodity row at index 2. Null data or an error set the
     * row's values to zero, so the row never keeps amounts from an earlier calculation after a
     * failed one.
     */
    private void getOrderAmountInfo(String couponId) {
        Map<String, Object> amountParamMap = new HashMap<>();
        if (type == OrderConfirmTypeImmediately) {
            amountParamMap.put("productId", productId);
            amountParamMap.put("number", buyCount);
        } else if (type == OrderConfirmTypeCart) {
            amountParamMap.put("carIds", cartIds);
        } else if (type == OrderConfirmTypeBuyAgain) {
            amountParamMap.put("orderId", orderId);
        }
        // The mode is sent as well, so the server can tell which id set to read.
        amountParamMap.put("type", type);
        // A null coupon id is sent as an empty string, the same as no coupon.
        amountParamMap.put("userCouponId", couponId == null ? "": couponId);
        amountParamMap.put("addressId", addressModel == null ? "" : addressModel.getId());


        String authToken = SystemContext.getInstance().getToken();
        if (authToken == null) {
            authToken = "";
        }

        String amount = new Gson().toJson(amountParamMap);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), amount);

        PostRequest<BaseResponse<OrderAmountModel>> postRequest = OkGo.<BaseResponse<OrderAmountModel>>post("https://www.shop.example/app/v2/order/calAmount")
                .tag(this)
                .headers("Authorization", authToken)
                .upRequestBody(requestBody);

        DialogCallback<BaseResponse<OrderAmountModel>> dialogCallback = new DialogCallback<BaseResponse<OrderAmountModel>>(this) {

            @Override
            public void onStart(Request<BaseResponse<OrderAmountModel>, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<BaseResponse<OrderAmountModel>> response) {
                // amountModel is overwritten even with null, which then makes voucher payment
                // return early.
                amountModel = response.body().getData();

                // Index 2 is assumed to hold the commodity row; the generic types are not checked.
                OrderConfirmVModel<OrderConfirmCommodityModel> modelOrderConfirmVModel = list.get(2);
                OrderConfirmCommodityModel orderConfirmCommodityModel = modelOrderConfirmVModel.getModel();
                if (amountModel != null) {
                    orderConfirmCommodityModel.setCouponAmount(amountModel.getCouponAmount());
                    orderConfirmCommodityModel.setFreightAmount(amountModel.getFreightAmount());
                    orderConfirmCommodityModel.setPayAmount(amountModel.getPayAmount());
                    orderConfirmCommodityModel.setTotalAmount(amountModel.getTotalAmount());
                } else {
                    orderConfirmCommodityModel.setCouponAmount(0);
                    orderConfirmCommodityModel.setFreightAmount(0);
                    orderConfirmCommodityModel.setPayAmount(0);
                    orderConfirmCommodityModel.setTotalAmount(0);
                }
                list.get(2).setModel(orderConfirmCommodityModel);
                adapter.setItem(list.get(2), 2);
            }

            @Override
            public void onError(Response<BaseResponse<OrderAmountModel>> response) {
                super.onError(response);

                // On error amountModel keeps its previous value, while the row shows zeros.
                ToastUtil.showShortToast(context, "获取运费信息失败!");

                OrderConfirmVModel<OrderConfirmCommodityModel> modelOrderConfirmVModel = list.get(2);
                OrderConfirmCommodityModel orderConfirmCommodityModel = modelOrderConfirmVModel.getModel();
                // The product list is attached again so the row still shows the items when the
                // calculation fails.
                orderConfirmCommodityModel.setCartList(productList);
                orderConfirmCommodityModel.setCouponAmount(0);
                orderConfirmCommodityModel.setFreightAmount(0);
                orderConfirmCommodityModel.setPayAmount(0);
                orderConfirmCommodityModel.setTotalAmount(0);
                list.get(2).setModel(orderConfirmCommodityModel);
                adapter.setItem(list.get(2), 2);
            }
        };

        postRequest.execute(dialogCallback);
    }

    /**
     * Fetches the coupons usable for this order, selects the first one automatically, shows it in
     * row 3, and then recalculates the amount with that coupon id. On error it clears both the
     * list and the selection and recalculates without a coupon.
     */
    private void getAvailableCoupons() {
        Map<String, Object> paramMap = new HashMap<>();
        if (type == OrderConfirmTypeImmediately) {
            paramMap.put("number", buyCount);
            paramMap.put("productId", productId);
        } else if (type == OrderConfirmTypeCart) {
            paramMap.put("carIds", cartIds);
        } else if (type == OrderConfirmTypeBuyAgain) {
            paramMap.put("orderId", orderId);
        }
        paramMap.put("type", type);

        String authToken = SystemContext.getInstance().getToken();
        if (authToken == null) {
            authToken = "";
        }

        String jsonStr = new Gson().toJson(paramMap);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);

        PostRequest<BaseResponse<List<CouponModel>>> request = OkGo.<BaseResponse<List<CouponModel>>>post("https://www.shop.example/app/v2/order/canUseCoupon/simple")
                .tag(this)
                .headers("Authorization", authToken)
                .upRequestBody(requestBody);

        DialogCallback<BaseResponse<List<CouponModel>>> dialogCallback = new DialogCallback<BaseResponse<List<CouponModel>>>(this) {
            @Override
            public void onStart(Request<BaseResponse<List<CouponModel>>, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<BaseResponse<List<CouponModel>>> response) {
                couponList = response.body().getData();

                // An empty or null list leaves couponModel as it was, so a coupon picked before a
                // refresh stays selected.
                if (couponList != null && couponList.size() > 0) {
                    couponModel = couponList.get(0);
                }

                OrderConfirmVModel<CouponModel> modelOrderConfirmVModel = new OrderConfirmVModel<>();
                modelOrderConfirmVModel.setType(7);
                modelOrderConfirmVModel.setModel(couponModel);

                adapter.setItem(modelOrderConfirmVModel, 3);

                // The id is concatenated into a string, the same form submitOrder sends.
                String couponId = couponModel == null ? "" : "" + couponModel.getId();
                getOrderAmountInfo(couponId);
            }

            @Override
            public void onError(Response<BaseResponse<List<CouponModel>>> response) {
                super.onError(response);
                couponList = null;
                couponModel = null;

                OrderConfirmVModel<CouponModel> modelOrderConfirmVModel = new OrderConfirmVModel<>();
                modelOrderConfirmVModel.setType(7);
                modelOrderConfirmVModel.setModel(couponModel);

                adapter.setItem(modelOrderConfirmVModel, 3);

                String couponId = couponModel == null ? "" : "" + couponModel.getId();
                getOrderAmountInfo(couponId);
            }
        };

        request.execute(dialogCallback);
    }

    /**
     * Any method other than weixin or alipay (compared without case) becomes voucher. The row and
     * payMethod are updated together, so the pay button and the submit callback see the same
     * choice.
     */
    @Override
    public void onPayItemClick(int position, String method) {
        if ("weixin".equalsIgnoreCase(method)) {
            OrderConfirmVModel<String> model = list.get(position);
            model.setModel("weixin");
            adapter.setItem(model, position);
            payMethod = "weixin";
        } else if ("alipay".equalsIgnoreCase(method)) {
            OrderConfirmVModel<String> model = list.get(position);
            model.setModel("alipay");
            adapter.setItem(model, position);
            payMethod = "alipay";
        } else {
            OrderConfirmVModel<String> model = list.get(position);
            model.setModel("voucher");
            adapter.setItem(model, position);
            payMethod = "voucher";
        }
    }

    @Override
    public void onCommodityItemClick(int position) {
        // The cast to ArrayList works because the commodity row holds productList, which is an
        // ArrayList. The screen is opened for display only, and no result is expected.
        OrderConfirmCommodityModel model = (OrderConfirmCommodityModel) list.get(position).getModel();
        List<CartItemModel> commodityModels = model.getCartList();
        Intent orderCommodityIntent = new Intent(this, OrderCommodityActivity.class);
        orderCommodityIntent.putParcelableArrayListExtra("orderProducts", (ArrayList<? extends Parcelable>) commodityModels);
        OrderConfirmActivity.this.startActivity(orderCommodityIntent);
    }

    @Override
    public void onCouponItemClick(int position) {
        Intent couponIntent = new Intent(this, OrderCouponActivity.class);
        // The coupon list extra is left out when there are no coupons. The chosen coupon comes
        // back under REQUEST_CODE_COUPON.
        if (couponList != null && couponList.size() > 0) {
            couponIntent.putParcelableArrayListExtra("couponList", (ArrayList<? extends Parcelable>) couponList);
        }
        startActivityForResult(couponIntent, REQUEST_CODE_COUPON);
    }

    @Override
    public void onTimeItemClick(int position) {
        showTimePicker();
    }

    @Override
    public void onRemarksChanged(int position, String remarks) {
        // Stores the text in both the row and the field; blank remarks are left out when the order
        // is submitted.
        OrderConfirmVModel<String> model = list.get(position);
        model.setModel(remarks);
        adapter.setItem(model, position);
        orderRemarks = remarks;
    }

    /**
     * Chooses the first slot as the default delivery time: today's slots up to 21:00, tomorrow's
     * after it. For example, 21:00 gives today's first slot and 21:01 or 22:15 gives tomorrow's.
     * With no slots, deliveryTime becomes null and the pay button refuses the order.
     */
    private void getDefaultDeliverTime() {
        Date nowDate = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(nowDate);

        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        List<String> timeSegmentList;
        String dayDesp;
        if (hour > 21 || (hour == 21 && minute > 0)) {
            timeSegmentList = SystemContext.getInstance().getTomorrowTimeSegments();
            dayDesp = "明天";
        } else {
            timeSegmentList = SystemContext.getInstance().getTodayTimeSegments();
            dayDesp = "今天";
        }

        // The value is the day word, a space and the slot, the format converTimeStr expects.
        deliveryTime = (timeSegmentList == null || timeSegmentList.isEmpty()) ? null : dayDesp + " " + timeSegmentList.get(0);
        OrderConfirmVModel<String> model = new OrderConfirmVModel<>();
        model.setType(4);
        model.setModel(deliveryTime);
        list.set(4, model);
        adapter.setItem(model, 4);
    }

    /**
     * Builds a two-column picker of day words and time slots, and stores the pick in deliveryTime
     * and row 4. finalDateTitleList and finalTimeSegmentList must keep the same length and order,
     * because the second column is looked up by the index of the first.
     */
    private void showTimePicker() {
        final List<String> finalDateTitleList = new ArrayList<>();
        final List<List<String>> finalTimeSegmentList = new ArrayList<>();

        Date nowDate = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(nowDate);

        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        List<String> finalTimeSegments;
        // After 21:00 only tomorrow and the day after are offered, both with tomorrow's slot list.
        // Otherwise three days are offered: today's slots first, and tomorrow's slots for both
        // later days.
        if(hour > 21 || (hour == 21 && minute > 0)) {
            finalTimeSegments = SystemContext.getInstance().getTomorrowTimeSegments();
            finalTimeSegmentList.add(finalTimeSegments);
            finalDateTitleList.add("明天");
            finalDateTitleList.add("后天");
            finalTimeSegmentList.add(SystemContext.getInstance().getTomorrowTimeSegments());
        } else {
            finalTimeSegments = SystemContext.getInstance().getTodayTimeSegments();
            finalDateTitleList.add("今天");
            finalTimeSegmentList.add(finalTimeSegments);
            finalDateTitleList.add("明天");
            finalDateTitleList.add("后天");
            finalTimeSegmentList.add(SystemContext.getInstance().getTomorrowTimeSegments());
            finalTimeSegmentList.add(SystemContext.getInstance().getTomorrowTimeSegments());
        }

        // Only the first day's slots are checked. If they are empty, the time is cleared, a toast
        // is shown and no picker opens.
        if (finalTimeSegments == null || finalTimeSegments.size() == 0) {
            deliveryTime = null;
            ToastUtil.showShortToast(OrderConfirmActivity.this, "暂无可以选择的预计送达时间");
            return;
        }

        // When no time is set yet, preselects the first day and slot, matching
        // setSelectedIndex(0, 0) below. Closing the
        // picker without choosing therefore still leaves a delivery time set.
        if (deliveryTime == null) {
            deliveryTime = finalDateTitleList.get(0) + " " + finalTimeSegments.get(0);
        }

        LinkagePicker.DataProvider provider = new LinkagePicker.DataProvider() {

            @Override
            public boolean isOnlyTwo() {
                // true keeps the picker to two columns, so provideThirdData is never used.
                return true;
            }

            @Override
            public List<String> provideFirstData() {
                // Each call returns a new copy, so the picker cannot change the lists shared with
                // the second column.
                ArrayList<String> firstList = new ArrayList<>();
                firstList.addAll(finalDateTitleList);
                return firstList;
            }

            @Override
            public List<String> provideSecondData(int firstIndex) {
                ArrayList<String> secondList = new ArrayList<>();
                secondList.clear();
                secondList.addAll(finalTimeSegmentList.get(firstIndex));
                return secondList;
            }

            @Override
            public List<String> provideThirdData(int firstIndex, int secondIndex) {
                return null;
            }
        };

        LinkagePicker picker = new LinkagePicker(OrderConfirmActivity.this, provider);
        picker.setTitleText("时间选择");
        picker.setCanLoop(false);
        picker.setLabel("", "");
        picker.setSelectedIndex(0, 0);
        picker.setGravity(Gravity.BOTTOM);
        picker.setCanLinkage(true);
        picker.setOnMoreItemPickListener(new OnMoreItemPickListener<String>() {
            @Override
            public void onItemPicked(String firstItem, String secondItem, String thirdItem) {

                // The pick is stored in the same format as the default, a day word and a slot, and
                // converted to a date in submitOrder.
                String selectedTime = firstItem + " " + secondItem;

                OrderConfirmVModel<String> model = new OrderConfirmVModel<>();
                model.setType(4);
                model.setModel(selectedTime);
                list.set(4, model);
                adapter.setItem(model, 4);
                deliveryTime = selectedTime;
            }
        });

        picker.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent dateIntent) {
        super.onActivityResult(requestCode, resultCode, dateIntent);

        // On RESULT_OK the returned intent is expected to carry the address; only the adapter row
        // and addressModel are updated.
        if (requestCode == REQUEST_CODE_ADDRESS) {
            if (resultCode == RESULT_OK) {
                AddressModel selectedAddress = (AddressModel) dateIntent.getSerializableExtra("selectedAddress");
                addressModel = selectedAddress;
                OrderConfirmVModel<AddressModel> model = new OrderConfirmVModel<>();
                model.setType(2);
                model.setModel(selectedAddress);
                adapter.setItem(model, 1);
            }

            // The amount is recalculated after every return from the address screen, whether or
            // not an address was selected, because calAmount takes addressId. The chosen coupon
            // still counts.
            getOrderAmountInfo(couponModel == null ? "" : "" + couponModel.getId());

        } else if (requestCode == REQUEST_CODE_COUPON) {
            if (resultCode == RESULT_OK) {
                // If the extra is missing the coupon becomes null, and the amount is recalculated
                // without one.
                couponModel = dateIntent.getParcelableExtra("coupon");

                OrderConfirmVModel<CouponModel> modelOrderConfirmVModel = new OrderConfirmVModel<>();
                modelOrderConfirmVModel.setType(7);
                modelOrderConfirmVModel.setModel(couponModel);
                adapter.setItem(modelOrderConfirmVModel, 3);

                String couponId = couponModel == null ? "" : "" + couponModel.getId();
                getOrderAmountInfo(couponId);
            }

        } else if (requestCode == REQUEST_CODE_VOUCHER_PAY) {
            // Only an OK result refreshes the cart, shows success and closes the screen. Any other
            // result leaves the screen open with the order still unpaid.
            if (resultCode == RESULT_OK) {
                EventBus.getDefault().post(new CartEvent());

                ToastUtil.showShortToast(OrderConfirmActivity.this, "支付成功, 鲜果小铺即将为您发送货品");
                OrderConfirmActivity.this.finish();
            }
        }
    }

}
