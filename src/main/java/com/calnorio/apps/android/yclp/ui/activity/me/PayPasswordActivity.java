/*
 * Screen for setting or changing a payment password, confirmed by an SMS code. onCreate binds the
 * views, wires the click handlers and then calls loadData. loadData picks the title from the
 * "type" intent extra and pre-fills the phone number from the stored user info. The code button
 * sends a GET request and starts a 60-second countdown that locks the button. The confirm button
 * checks each field in turn, RSA-encrypts the password and posts it as JSON; on a 200 result the
 * activity returns RESULT_OK and closes.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.base.BaseActivity;
import com.calnorio.apps.android.yclp.callback.DialogCallback;
import com.calnorio.apps.android.yclp.common.SystemContext;
import com.calnorio.apps.android.yclp.model.BaseResponse;
import com.calnorio.apps.android.yclp.model.me.UserInfoModel;
import com.calnorio.apps.android.yclp.utils.CommonUtils;
import com.calnorio.apps.android.yclp.utils.RSAUtils.RSA;
import com.calnorio.apps.android.yclp.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PayPasswordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These are the values of the "type" extra. Any other value, including 0 when the extra is
     * absent, shows the recovery title in loadData.
     */
    public static final int PayPasswordTypeAdd = 0x01;
    public static final int PayPasswordTypeUpdate = 0x02;
    private static final String TAG = "PayPasswordActivity";

    @BindView(R.id.imgvBack4PayPassword)
    ImageView imgBack;
    @BindView(R.id.txtvTitle4PayPassword)
    TextView txtvTitle;
    @BindView(R.id.editMobile4PayPassword)
    EditText editMobile;
    @BindView(R.id.editCode4PayPassword)
    EditText editVerifyCode;
    @BindView(R.id.btnCode4PayPassword)
    Button btnCode;
    @BindView(R.id.editPassword4PayPassword)
    EditText editPassword;
    @BindView(R.id.editRetryPassword4PayPassword)
    EditText editRetryPassword;
    @BindView(R.id.btnConfirm4PayPassword)
    Button btnConfirm;

    /**
     * Set once in loadData; both updateAction and its success callback branch on it.
     */
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_password);
        ButterKnife.bind(this);

        setEvent();
        loadData();
    }

    @Override
    protected int setStatusBarColor() {
        return getResources().getColor(R.color.colorGreen);
    }

    private void setEvent() {
        imgBack.setOnClickListener(this);
        btnCode.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
    }

    private void loadData() {
        type = getIntent().getIntExtra("type", 0);
        if(type == PayPasswordTypeAdd) {
            txtvTitle.setText("设置支付密码");
        } else if(type == PayPasswordTypeUpdate) {
            txtvTitle.setText("修改支付密码");
        } else {
            txtvTitle.setText("设置支付密码(找回)");
        }

        // The phone field is filled only when user info exists, and a null phone becomes an empty
        // field.
        UserInfoModel model = SystemContext.getInstance().getUserInfo();
        if(model != null) {
            String mobile = "";
            if(model.getPhone() != null) {
                mobile = model.getPhone();
            }
            editMobile.setText(mobile);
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
        // Cancelling the countdown stops onTick and onFinish from touching views after destroy.
        // cancelTag(this) drops pending requests tagged with this activity, such as the SMS-code
        // request.
        timer.cancel();
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        if(view == imgBack) {
            finish();
        } else if(view == btnCode) {
            getSMSCode();
        } else if(view == btnConfirm) {
            updateAction();
        }
    }

    private void getSMSCode() {
        // A missing token becomes an empty Authorization header rather than null.
        String token = SystemContext.getInstance().getToken();
        if(token == null) {
            token = "";
        }

        String mobile = editMobile.getText().toString();
        if(mobile == null || mobile.trim().equalsIgnoreCase("")) {
            ToastUtil.showShortToast(this, "请输入手机号码");
            return;
        } else if(!CommonUtils.isMobilePhone(mobile)) {
            ToastUtil.showShortToast(this, "请输入正确的手机号码");
            return;
        }
        // This local shadows the type field; the SMS path segment is always "3", whatever screen
        // mode was chosen.
        String type = "3";
        String apiURL = "https://www.shop.example/app/v1/payPassword/sendCode/{type}".replace("{type}", type);
        OkGo.<BaseResponse<Void>>get(apiURL)
                .tag(this)
                .headers("Authorization", token)
                .execute(new DialogCallback<BaseResponse<Void>>(this) {
                    @Override
                    public void onStart(Request<BaseResponse<Void>, ? extends Request> request) {
                        super.onStart(request);
                        // The countdown starts as the request begins, before any reply, so the
                        // button stays locked even if sending fails.
                        timer.start();
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<Void>> response) {
                        // Sending counts as a success only when a body is present and its code is
                        // 200; any other code shows the failure toast.
                        if(response.body() != null && response.body().getCode() == 200) {
                            Toast.makeText(PayPasswordActivity.this, "发送短信验证码成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(PayPasswordActivity.this, "发送短信验证码失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<Void>> response) {
                        super.onError(response);
                        Toast.makeText(PayPasswordActivity.this, "发送验证码失败, 发生错误", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * The checks run in order: phone, SMS code, password, repeated password. The first failure
     * shows a toast and returns without sending anything.
     */
    private void updateAction() {
        String token = SystemContext.getInstance().getToken();
        if(token == null) {
            token = "";
        }

        String mobile = editMobile.getText().toString();
        if(mobile == null || mobile.trim().equalsIgnoreCase("")) {
            Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
            return;
        } else if(!CommonUtils.isMobilePhone(mobile)) {
            ToastUtil.showShortToast(this, "请输入正确的手机号码");
            return;
        }

        String code = editVerifyCode.getText().toString();
        if(code == null || code.trim().equalsIgnoreCase("")) {
            Toast.makeText(this, "请输入短信验证码", Toast.LENGTH_SHORT).show();
            return;
        }

        String password = editPassword.getText().toString();
        if(password == null || password.trim().equalsIgnoreCase("")) {
            Toast.makeText(this, "请输入您的密码", Toast.LENGTH_SHORT).show();
            return;
        } else if(password.trim().length() < 6) {
            Toast.makeText(this, "密码长度至少为6位", Toast.LENGTH_SHORT).show();
            return;
        }

        String retryPassword = editRetryPassword.getText().toString();
        if(retryPassword == null || retryPassword.trim().equalsIgnoreCase("")) {
            Toast.makeText(this, "请再次输入密码", Toast.LENGTH_SHORT).show();
            return;
        } else if(!retryPassword.equals(password)) {
            Toast.makeText(this, "两次输入的密码不一致, 请重新输入", Toast.LENGTH_SHORT).show();
            return;
        }

        // 使用RSA加密密码
        String passwordRSA = "";
        try {
            passwordRSA = RSA.encrypt(password);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The SMS code is always sent; the password key and the endpoint depend on type.
        Map<String, String> params = new HashMap<>();
        params.put("code", code);

        String apiURL = "https://www.shop.example/app/v1/payPassword/add";
        // Add sends the key "password" to the add endpoint, and Update sends "newPassword" to the
        // forget endpoint. Any other type keeps the add URL with only the code in the body.
        if(type == PayPasswordTypeAdd) {
            params.put("password", passwordRSA);
        } else if(type == PayPasswordTypeUpdate) {
            params.put("newPassword", passwordRSA);
            apiURL = "https://www.shop.example/app/v1/payPassword/forget";
        }

        // Gson turns the map into a flat JSON object of string values, posted as UTF-8 JSON.
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        Gson gson = new Gson();
        String json = gson.toJson(params);
        RequestBody requestBody = RequestBody.create(JSON, json);

        OkGo.<BaseResponse<Void>>post(apiURL)
                .tag(getApplicationContext())
                .headers("Authorization", token)
                .upRequestBody(requestBody)
                .execute(new DialogCallback<BaseResponse<Void>>(this) {
                    @Override
                    public void onStart(Request<BaseResponse<Void>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<Void>> response) {
                        if(response.body() != null && response.body().getCode() == 200) {
                            if(type == PayPasswordTypeAdd) {
                                Toast.makeText(PayPasswordActivity.this, "设置支付密码成功！", Toast.LENGTH_SHORT).show();
                                // Clears the shared flag so other screens know a payment password
                                // now exists.
                                SystemContext.getInstance().setNeedSetPayPassword(false);
                            } else if(type == PayPasswordTypeUpdate) {
                                Toast.makeText(PayPasswordActivity.this, "修改支付密码成功！", Toast.LENGTH_SHORT).show();
                            }
                            // RESULT_OK tells the calling screen that the change went through
                            // before this one closes.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            // For a non-200 reply, the server message is shown only when there is
                            // one; otherwise nothing is shown.
                            String message = response.body() != null ? response.body().getMessage() : null;
                            if(message != null) {
                                Toast.makeText(PayPasswordActivity.this, message, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<Void>> response) {
                        super.onError(response);
                        // An error toast appears only when a parsed body with a message exists.
                        if(response != null && response.body() != null && response.body().getMessage() != null) {
                            Toast.makeText(PayPasswordActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * The countdown runs 60000 ms in 1000 ms ticks. onTick shows the whole seconds left, so l =
     * 59000 gives "59s".
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long l) {
            // The button is disabled again on every tick, so it stays locked for the full
            // countdown.
            btnCode.setEnabled(false);
            btnCode.setText(String.format("%ds", l/1000));
        }

        @Override
        public void onFinish() {
            // onFinish is also where the button becomes usable again after the full minute.
            btnCode.setEnabled(true);
            btnCode.setText("发送验证码");
        }
    };
}
