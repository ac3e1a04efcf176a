/*
 * Shows an order's amount in a bottom-anchored, full-width window, lets the user pick one of three
 * payment methods, and then pays by the chosen one. The order id, type and amount come from the
 * launching Intent in onCreate and are kept in fields that every payment request reads. Tapping a
 * method row updates the three selection icons and sets payMethod. Tapping the pay button
 * dispatches on payMethod to one of three network calls. The "weixin" and "alipay" paths fetch
 * prepay data, hand it to PayUtils and close on its callback; the "voucher" path checks for a pay
 * password, opens another screen and handles that screen's result in onActivityResult.
 */
package com.calnorio.apps.android.yclp.ui.activity.other;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.callback.DialogCallback;
import com.calnorio.apps.android.yclp.common.SystemContext;
import com.calnorio.apps.android.yclp.event.CartEvent;
import com.calnorio.apps.android.yclp.model.BaseResponse;
import com.calnorio.apps.android.yclp.ui.activity.me.PayPasswordActivity;
import com.calnorio.apps.android.yclp.utils.PayUtils;
import com.calnorio.apps.android.yclp.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class PayActivity extends Activity {
    private static final String TAG = PayActivity.class.getSimpleName();

    /**
     * Request codes for startActivityForResult; onActivityResult tells the two child screens apart
     * only by these values, so they must stay distinct.
     */
    private static final int REQUEST_CODE_SET_PAY_PASSWORD = 300;
    private static final int REQUEST_CODE_VOUCHER_PAY = 400;

    @BindView(R.id.imgvBack4Pay)
    ImageView imgvBack;
    @BindView(R.id.txtvMoney4Pay)
    TextView txtvMoney;
    @BindView(R.id.llayoutWeixin4Pay)
    LinearLayout llayoutWeixin;
    @BindView(R.id.llayoutAlipay4Pay)
    LinearLayout llayoutAlipay;
    @BindView(R.id.llayoutVoucherPay4Pay)
    LinearLayout llayoutVoucherPay;
    @BindView(R.id.btnPay4Pay)
    Button btnPay;

    /**
     * Set from the Intent only when an "orderId" extra is present. Otherwise orderId stays null
     * and orderType stays empty, and the null id is still passed to whichever payment call is
     * made. If the Intent carries orderId but no orderType, orderType becomes null.
     */
    private String orderId = null;
    private String orderType = "";
    /**
     * Null until a method row is tapped, then one of "weixin", "alipay" or "voucher". It is the
     * only input onPayClickListener dispatches on.
     */
    private String payMethod = null;
    private double orderMoney = 0;

    /**
     * 关闭时的进入动画
     **/
    protected int activityCloseEnterAnimation;
    /**
     * 关闭时的退出动画
     **/
    protected int activityCloseExitAnimation;

    private View.OnClickListener onBackClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PayActivity.this.finish();
        }
    };

    private View.OnClickListener onPayClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Matching is case-insensitive against the fixed values set by
            // onPayMethodClickListener. While payMethod is still null, no branch matches and the
            // click does nothing.
            if ("weixin".equalsIgnoreCase(payMethod)) {
                getWeiXinPayInfo(orderId);
            } else if ("alipay".equalsIgnoreCase(payMethod)) {
                getAlipayPayInfo(orderId);
            } else if ("voucher".equalsIgnoreCase(payMethod)) {
                getVoucherPayInfo(orderId);
            }
        }
    };

    private View.OnClickListener onPayMethodClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Each row's child at index 2 must be an ImageView, or the cast throws. The tapped row
            // gets the on icon and the other two get the off icon. Any view that is neither the
            // weixin nor the alipay row falls to the last branch and selects voucher.
            if (view == llayoutWeixin) {
                ((ImageView) (llayoutWeixin.getChildAt(2))).setImageResource(R.drawable.ic_pay_select_on);
                ((ImageView) (llayoutAlipay.getChildAt(2))).setImageResource(R.drawable.ic_pay_select_off);
                ((ImageView) (llayoutVoucherPay.getChildAt(2))).setImageResource(R.drawable.ic_pay_select_off);
                payMethod = "weixin";
            } else if (view == llayoutAlipay) {
                ((ImageView) (llayoutWeixin.getChildAt(2))).setImageResource(R.drawable.ic_pay_select_off);
                ((ImageView) (llayoutAlipay.getChildAt(2))).setImageResource(R.drawable.ic_pay_select_on);
                ((ImageView) (llayoutVoucherPay.getChildAt(2))).setImageResource(R.drawable.ic_pay_select_off);
                payMethod = "alipay";
            } else {
                ((ImageView) (llayoutAlipay.getChildAt(2))).setImageResource(R.drawable.ic_pay_select_off);
                ((ImageView) (llayoutWeixin.getChildAt(2))).setImageResource(R.drawable.ic_pay_select_off);
                ((ImageView) (llayoutVoucherPay.getChildAt(2))).setImageResource(R.drawable.ic_pay_select_on);
                payMethod = "voucher";
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            //Android 8.1以上系统固定竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.activity_pay);
        // Binding must follow setContentView because the views are looked up in the window's decor
        // view. setEvent below relies on these fields already being filled.
        ButterKnife.bind(this);

        // 获取活动Activity 退出时默认的动画
        TypedArray activityStyle = this.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowAnimationStyle});
        // Reads the theme's windowAnimationStyle, or 0 if it is unset. That style's two close
        // animations are then read and saved for finish(), each falling back to 0.
        int windowAnimationStyleResId = activityStyle.getResourceId(0, 0);
        activityStyle.recycle();
        activityStyle = this.getTheme().obtainStyledAttributes(windowAnimationStyleResId, new int[]{android.R.attr.activityCloseEnterAnimation, android.R.attr.activityCloseExitAnimation});

        activityCloseEnterAnimation = activityStyle.getResourceId(0, 0);
        activityCloseExitAnimation = activityStyle.getResourceId(1, 0);
        activityStyle.recycle();

        getWindow().setGravity(Gravity.BOTTOM);
        // 在Window 设置Gravity属性后再设置宽度
        WindowManager.LayoutParams wl = this.getWindow().getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        this.getWindow().setAttributes(wl);
        setEvent();

        Intent intent = this.getIntent();
        // The amount is read only when orderId is present, with 0 as the default. String
        // concatenation formats the double, so 12.5 shows as "￥ 12.5" and 10 shows as "￥ 10.0".
        if (intent != null && intent.getStringExtra("orderId") != null) {
            String id = intent.getStringExtra("orderId");
            orderType = intent.getStringExtra("orderType");
            orderId = id;
            orderMoney = intent.getDoubleExtra("orderMoney", 0);
            txtvMoney.setText("￥ " + orderMoney);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Applied right after super.finish so that closing uses the animations read from the theme
        // in onCreate. Every payment path that ends the screen closes through here.
        this.overridePendingTransition(activityCloseEnterAnimation, activityCloseExitAnimation);
    }

    /**
     * Wires the three method rows to one shared listener, which tells them apart by view identity.
     */
    private void setEvent() {
        imgvBack.setOnClickListener(onBackClickListener);
        llayoutWeixin.setOnClickListener(onPayMethodClickListener);
        llayoutAlipay.setOnClickListener(onPayMethodClickListener);
        llayoutVoucherPay.setOnClickListener(onPayMethodClickListener);
        btnPay.setOnClickListener(onPayClickListener);
    }

    /**
     * 获取微信预支付信息
     */
    private void getWeiXinPayInfo(String orderId) {
        String token = SystemContext.getInstance().getToken();
        // A missing token is sent as an empty Authorization header rather than leaving the header
        // out.
        String accessToken = (token == null) ? "" : token;

        Map<String, String> param = new HashMap<>();
        param.put("orderId", orderId);
        param.put("orderType", orderType);

        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        // The body is a JSON object with orderId and orderType. Gson leaves out null entries by
        // default, so a null orderType is not sent as a key.
        RequestBody requestBody = RequestBody.create(mediaType, new Gson().toJson(param));

        OkGo.<BaseResponse<Map<String, String>>>post("https://www.shop.example/app/v1/weixinpay/unifiedorder/v2")
                .tag(this)
                .headers("Authorization", accessToken)
                .upRequestBody(requestBody)
                .execute(new DialogCallback<BaseResponse<Map<String, String>>>(PayActivity.this) {
                    @Override
                    public void onStart(Request<BaseResponse<Map<String, String>>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<Map<String, String>>> response) {
                        Map<String, String> map = response.body().getData();
                        // When the reply carries no data, nothing further happens and the screen
                        // stays open.
                        if (map != null) {
                            // The returned instance is discarded; the call is made with this
                            // activity before the static pay call. Type 1 selects the weixin flow.
                            PayUtils.getInstance(PayActivity.this);
                            PayUtils.pay(1, map, new PayUtils.PayCallBack() {
                                @Override
                                public void callBack(int payTpe, int resultCode, String msg) {
                                    // The callback reports its own type. A resultCode of 1 means
                                    // success, 0 means failure and any other value means
                                    // cancellation; in every case the screen then closes.
                                    if (payTpe == 1) {
                                        if (resultCode == 1) {
                                            ToastUtil.showShortToast(PayActivity.this, "微信支付成功");
                                        } else if (resultCode == 0) {
                                            ToastUtil.showShortToast(PayActivity.this, "微信支付失败");
                                        } else {
                                            ToastUtil.showShortToast(PayActivity.this, "用户取消了微信支付");
                                        }
                                    } else {
                                        ToastUtil.showShortToast(PayActivity.this, "微信支付失败, 情况未知");
                                    }

                                    PayActivity.this.finish();
                                }
                            });

                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<Map<String, String>>> response) {
                        super.onError(response);

                        // 获取微信预支付信息失败
                        ToastUtil.showShortToast(PayActivity.this, "获取微信预支付信息失败!");
                    }
                });
    }

    /**
     * 获取支付宝预支付信息
     */
    private void getAlipayPayInfo(String orderId) {
        String token = SystemContext.getInstance().getToken();
        String accessToken = (token == null) ? "" : token;

        // 封装请求参数
        Map<String, String> param = new HashMap<>();
        param.put("orderId", orderId);
        param.put("orderType", orderType);

        // 封装请求body体
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, new Gson().toJson(param));

        // Same token handling and JSON body as the weixin request, but the reply's data is a
        // single string rather than a map.
        OkGo.<BaseResponse<String>>post("https://www.shop.example/app/v1/pay/alipay/v2")
                .tag(this)
                .headers("Authorization", accessToken)
                .upRequestBody(requestBody)
                .execute(new DialogCallback<BaseResponse<String>>(PayActivity.this) {
                    @Override
                    public void onStart(Request<BaseResponse<String>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<String>> response) {
                        String mapStr = response.body().getData();

                        PayUtils.getInstance(PayActivity.this);
                        // Type 2 selects the alipay flow, and the string from the reply is passed
                        // on unchanged.
                        PayUtils.pay(2, mapStr, new PayUtils.PayCallBack() {
                            @Override
                            public void callBack(int payTpe, int resultCode, String msg) {
                                // Same result mapping as the weixin callback, but keyed on type 2;
                                // the screen closes after any result.
                                if (payTpe == 2) {
                                    if (resultCode == 1) {
                                        ToastUtil.showShortToast(PayActivity.this, "支付宝支付成功");
                                    } else if (resultCode == 0) {
                                        ToastUtil.showShortToast(PayActivity.this, "支付宝支付失败");
                                    } else {
                                        ToastUtil.showShortToast(PayActivity.this, "用户取消了支付宝支付");
                                    }
                                } else {
                                    ToastUtil.showShortToast(PayActivity.this, "支付宝支付失败, 情况未知");
                                }

                                PayActivity.this.finish();
                            }
                        });
                    }

                    @Override
                    public void onError(Response<BaseResponse<String>> response) {
                        super.onError(response);

                        // 获取支付宝预支付信息失败
                        ToastUtil.showShortToast(PayActivity.this, "获取预支付信息失败!");
                    }
                });
    }

    /**
     * 检查支付密码设置情况后进入相应界面
     */
    private void getVoucherPayInfo(String orderId) {
        String token = SystemContext.getInstance().getToken();
        String accessToken = (token == null) ? "" : token;

        // Only checks whether a pay password exists. The order itself is paid in
        // VoucherPayActivity, which receives the order fields as extras.
        OkGo.<BaseResponse<Boolean>>get("https://www.shop.example/app/v1/payPassword/checkSetPassword")
                .tag(this)
                .headers("Authorization", accessToken)
                .execute(new DialogCallback<BaseResponse<Boolean>>(PayActivity.this) {
                    @Override
                    public void onStart(Request<BaseResponse<Boolean>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<Boolean>> response) {
                        // The password screen opens only for code 200 with a true result. A null
                        // body, any other code or a false result goes to voucher pay instead.
                        if (response.body() != null && response.body().getCode() == 200 && response.body().getData()) {
                            // 检查结果为真, 进入支付密码界面
                            Intent intent = new Intent(PayActivity.this, PayPasswordActivity.class);
                            intent.putExtra("type", 1);
                            PayActivity.this.startActivityForResult(intent, REQUEST_CODE_SET_PAY_PASSWORD);
                        } else {
                            // 否则进入余额支付界面
                            Intent intent = new Intent(PayActivity.this, VoucherPayActivity.class);
                            intent.putExtra("orderId", orderId);
                            intent.putExtra("orderMoney", orderMoney);
                            intent.putExtra("orderType", orderType);
                            PayActivity.this.startActivityForResult(intent, REQUEST_CODE_VOUCHER_PAY);
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<Boolean>> response) {
                        super.onError(response);

                        // A failed check still goes on to voucher pay, with the same extras as the
                        // success branch.
                        Intent intent = new Intent(PayActivity.this, VoucherPayActivity.class);
                        intent.putExtra("orderId", orderId);
                        intent.putExtra("orderMoney", orderMoney);
                        intent.putExtra("orderType", orderType);
                        PayActivity.this.startActivityForResult(intent, REQUEST_CODE_VOUCHER_PAY);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // The password screen's result is ignored, and this screen stays open.
            case REQUEST_CODE_SET_PAY_PASSWORD:
                break;

            case REQUEST_CODE_VOUCHER_PAY:
                // Only RESULT_OK from voucher pay counts as paid. A CartEvent is then posted on
                // the default EventBus for its subscribers, a toast is shown and the screen
                // closes; any other result leaves the screen open for another attempt.
                if (resultCode == RESULT_OK) {
                    EventBus.getDefault().post(new CartEvent());
                    ToastUtil.showShortToast(PayActivity.this, "支付成功, 优菜良品即将为您发送货品");
                    PayActivity.this.finish();
                }
                break;
        }
    }
}
