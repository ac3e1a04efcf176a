/*
 * Shows a full-width payment panel along the bottom of the screen that pays an order with vouchers
 * after a password is entered. onCreate binds the views, reads the theme's close animations, wires
 * the listeners and shows the amount from the launching Intent's orderId, orderType and orderMoney
 * extras. The password listener and the confirm button share the password field. The button passes
 * it with orderId to payWithVouchers, which posts a JSON request with the password RSA-encrypted.
 * On a 200 code it broadcasts cart and address events, returns RESULT_OK and closes with the
 * theme's close animation.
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.maning.pswedittextlibrary.MNPasswordEditText;
import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.callback.DialogCallback;
import com.calnorio.apps.android.yclp.common.SystemContext;
import com.calnorio.apps.android.yclp.event.AddressEvent;
import com.calnorio.apps.android.yclp.event.CartEvent;
import com.calnorio.apps.android.yclp.model.BaseResponse;
import com.calnorio.apps.android.yclp.utils.RSAUtils.RSA;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 代金券支付
 */
public class VoucherPayActivity extends Activity {

    private final static String TAG = "VoucherPayActivity";

    /**
     * Animation resource ids are read from the theme in onCreate and applied in finish. Both stay
     * 0 when the theme's window animation style does not define them.
     */
    protected int activityCloseEnterAnimation;
    protected int activityCloseExitAnimation;

    @BindView(R.id.imgvClose4VoucherPay)
    ImageView imgvClose;
    @BindView(R.id.txtvMoney4VoucherPay)
    TextView txtvMoney;
    @BindView(R.id.editPassword4VoucherPay)
    MNPasswordEditText editPassword;
    @BindView(R.id.btnConfirm4VoucherPay)
    Button btnConfirm;

    /**
     * The order fields come from the launching Intent. Each becomes null if its extra is absent,
     * and orderType then loses its "" default.
     */
    private String orderId = null;

    private String orderType = "";

    /**
     * Written by the text-change listener and read when the confirm button is clicked.
     */
    private String password = null;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The portrait lock is applied only on API levels above O. On O itself and below, this
        // call is skipped.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            //禁止使用重力感应自动切换横竖屏,且设置为竖屏
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_voucher_pay);

        // Binding must come before setEvent and the amount text below. Both use the bound view
        // fields, which are null until this call.
        ButterKnife.bind(this);

        //读取主题中的关闭动画
        TypedArray window = this.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowAnimationStyle});
        // The theme's windowAnimationStyle gives a style resource id, or 0 if absent. That style
        // is then queried for the close enter and exit animations.
        int resId = window.getResourceId(0, 0);
        window.recycle();
        TypedArray a = this.getTheme().obtainStyledAttributes(resId, new int[]{android.R.attr.activityCloseEnterAnimation, android.R.attr.activityCloseExitAnimation});
        activityCloseEnterAnimation = a.getResourceId(0, 0);
        activityCloseExitAnimation = a.getResourceId(1, 0);
        a.recycle();

        // Bottom gravity combined with full width makes the activity appear as a panel along the
        // bottom edge of the screen.
        getWindow().setGravity(Gravity.BOTTOM);   //此处可以设置dialog显示的位置
        WindowManager.LayoutParams wl = this.getWindow().getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;  //设置宽满屏
        this.getWindow().setAttributes(wl);

        setEvent();

        Intent intent = getIntent();
        if (intent != null) {
            orderId = intent.getStringExtra("orderId");
            orderType = intent.getStringExtra("orderType");
            // The amount is appended as a Java double. A value of 12.5 shows as "支付金额: ￥12.5", and
            // a missing extra shows ￥0.0.
            double money = intent.getDoubleExtra("orderMoney", 0.00);
            this.txtvMoney.setText("支付金额: ￥" + money);
        }

    }

    /**
     * 关闭时使用主题的关闭动画
     */
    @Override
    public void finish() {
        super.finish();
        // This must run after super.finish(). When both ids are 0, the call turns off the
        // transition animation instead.
        overridePendingTransition(activityCloseEnterAnimation, activityCloseExitAnimation);
    }

    private void setEvent() {
        this.imgvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        this.editPassword.setOnTextChangeListener(new MNPasswordEditText.OnTextChangeListener() {
            @Override
            public void onTextChange(String _psw, boolean _isFinish) {
                // The password is kept only once every box is filled. Deleting digits afterwards
                // clears it again.
                if (_isFinish) {
                    password = _psw;
                } else {
                    password = null;
                }
            }
        });
        // onPayClickListener is a field initialized at construction, so it already exists when
        // this line runs.
        this.btnConfirm.setOnClickListener(onPayClickListener);
    }

    ////////////////////////////////////////////
    //支付代金券的点击事件
    //它的作用是发起支付请求。
    //////////////////////////////////////////
    private View.OnClickListener onPayClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reads the fields at click time. If the password is not complete it is null, and
            // the encryption of "" is sent.
            payWithVouchers(orderId, password);
        }
    };

    /**
     * 支付代金券
     */
    private void payWithVouchers(String orderId, String payPassword) {

        // A missing token is sent as an empty Authorization header; the header is not left out.
        String token = SystemContext.getInstance().getToken();
        if (token == null) token = "";

        Map<String, String> mapArgs = new HashMap<>();
        if (orderId == null) orderId = "";
        if (payPassword == null) payPassword = "";
        mapArgs.put("orderId", orderId);
        mapArgs.put("orderType", orderType);
        String rsaPWD = "";
        try {
            // If encryption throws, the stack trace is printed and rsaPWD stays "". The request
            // still goes out with an empty payPassword.
            rsaPWD = RSA.encrypt(payPassword);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mapArgs.put("payPassword", rsaPWD);
        //用Gson把参数集合转换为json字符串
        Gson gson = new Gson();
        String json = gson.toJson(mapArgs);
        // The body is a JSON object with the three string fields orderId, orderType and
        // payPassword. Key order follows the HashMap and is not fixed.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        // The request is tagged with this activity and handled through DialogCallback, whose
        // onStart and onError behaviour is kept by calling super.
        OkGo.<BaseResponse<Void>>post("https://www.payshop.example/app/v1/voucherPay/pay")
                .tag(this)
                .headers("Authorization", token)
                .upRequestBody(requestBody)
                .execute(new DialogCallback<BaseResponse<Void>>(VoucherPayActivity.this) {
                    @Override
                    public void onStart(Request<BaseResponse<Void>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<Void>> response) {
                        // Only code 200 counts as paid. Cart and address listeners are notified
                        // through the default EventBus, the caller gets RESULT_OK, and the panel
                        // closes. Any other code shows the server message and leaves the panel
                        // open for another try. A null body shows nothing.
                        if (response.body() != null && response.body().getCode() == 200) {
                            EventBus.getDefault().post(new CartEvent());
                            EventBus.getDefault().post(new AddressEvent());
                            VoucherPayActivity.this.setResult(Activity.RESULT_OK);
                            finish();
                        } else if (response.body() != null) {
                            Toast.makeText(VoucherPayActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<Void>> response) {
                        super.onError(response);
                        // The body's message is shown only when the response, its body and the
                        // message all exist. Otherwise only the DialogCallback handling runs.
                        if (response != null && response.body() != null && response.body().getMessage() != null) {
                            Toast.makeText(VoucherPayActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

}
