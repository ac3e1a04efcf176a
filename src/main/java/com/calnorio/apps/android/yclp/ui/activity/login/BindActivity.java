/*
 * Binds a phone number to the openId passed in by the launching intent. The user first requests an
 * SMS code for a validated mobile number, then the code, number and openId are posted to the bind
 * endpoint. Requesting a code starts a 60-second countdown that locks the code button. A
 * successful bind stores the returned token and member in SystemContext, and the push-alias and
 * registration-ID steps that follow read those values back from there. It then posts a
 * UserLoginEvent, opens MainActivity and finishes this screen.
 */
package com.calnorio.apps.android.yclp.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.base.BaseActivity;
import com.calnorio.apps.android.yclp.callback.DialogCallback;
import com.calnorio.apps.android.yclp.callback.JsonCallback;
import com.calnorio.apps.android.yclp.common.SystemContext;
import com.calnorio.apps.android.yclp.event.UserLoginEvent;
import com.calnorio.apps.android.yclp.model.BaseResponse;
import com.calnorio.apps.android.yclp.model.LoginResponseModel;
import com.calnorio.apps.android.yclp.model.me.UserInfoModel;
import com.calnorio.apps.android.yclp.service.TagAliasOperatorHelper;
import com.calnorio.apps.android.yclp.ui.activity.MainActivity;
import com.calnorio.apps.android.yclp.utils.CommonUtils;
import com.calnorio.apps.android.yclp.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BindActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "BindActivity";

    @BindView(R.id.editMobile4Bind)
    EditText editMobile;
    @BindView(R.id.editCode4Bind)
    EditText editCode;
    @BindView(R.id.btnCode4Bind)
    Button btnCode;
    @BindView(R.id.btnBind4Bind)
    Button btnBind;

    /**
     * Stays null when the launching intent has no "openId" extra; bindMobileAction then refuses to
     * send the bind request and shows a toast.
     */
    private String openId = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if(intent != null){
            if(intent.getStringExtra("openId") != null){
                openId = intent.getStringExtra("openId");
            }
        }
        setEvent();
    }

    @Override
    protected int setStatusBarColor() {
        return getResources().getColor(R.color.colorGreen);
    }

    private void setEvent() {
        btnCode.setOnClickListener(this);
        btnBind.setOnClickListener(this);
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
        // Cancelling the countdown stops later ticks from touching the button. cancelTag(this)
        // cancels only requests tagged with this activity, which is the SMS code request; the bind
        // and registration requests are tagged with the application context instead.
        timer.cancel();
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }


    @Override
    public void onClick(View view) {
        if (view == btnCode) {
            getSMSCode();
        } else if (view == btnBind) {
            bindMobileAction();
        }
    }
    /**
     * Counts down 60 s in 1 s steps. Each tick disables the code button and shows the whole
     * seconds left, e.g. 59000 ms left gives "59s", and onFinish re-enables it with its original
     * label.
     */
    private CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long l) {
            btnCode.setEnabled(false);
            btnCode.setText(String.format("%ds", l / 1000));
        }

        @Override
        public void onFinish() {
            btnCode.setEnabled(true);
            btnCode.setText("发送验证码");
        }
    };

    private void getSMSCode() {
        String mobile = editMobile.getText().toString();
        // Blank or whitespace-only input stops here with a toast, and a number that fails
        // CommonUtils.isMobilePhone stops at the next check, so no request is sent in either case.
        if (mobile == null || mobile.trim().equalsIgnoreCase("")) {
            ToastUtil.showShortToast(this, "请输入手机号码");
            return;
        }
        if (!CommonUtils.isMobilePhone(mobile)) {
            ToastUtil.showShortToast(this, "请输入正确的手机号码");
            return;
        }
        // 获取验证码Action
        String url = "https://www.shop.example/app/v1/sso/getAuthCode";
        // GET with the number as the "telephone" query parameter, tagged with this activity so
        // onDestroy can cancel it.
        OkGo.<BaseResponse<Void>>get(url)
                .tag(this)
                .params("telephone", mobile)
                .execute(new DialogCallback<BaseResponse<Void>>(this) {
                    @Override
                    public void onStart(Request<BaseResponse<Void>, ? extends Request> request) {
                        super.onStart(request);
                        // The countdown begins when the request starts, not when it succeeds, so
                        // the button stays locked for 60 s even after a failed send.
                        timer.start();
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<Void>> response) {
                        // Only a body with code 200 counts as sent; a null body or any other code
                        // shows the failure toast.
                        if (response.body() != null && response.body().getCode() == 200) {
                            Toast.makeText(BindActivity.this, "发送短信验证码成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(BindActivity.this, "发送短信验证码失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<Void>> response) {
                        super.onError(response);
                        Toast.makeText(BindActivity.this, "发送验证码失败, 发生错误", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void bindMobileAction() {
        String mobile = editMobile.getText().toString();
        if (mobile == null || mobile.trim().equalsIgnoreCase("")) {
            Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!CommonUtils.isMobilePhone(mobile)) {
            ToastUtil.showShortToast(this, "请输入正确的手机号码");
            return;
        }

        String code = editCode.getText().toString();
        if (code == null || code.trim().equalsIgnoreCase("")) {
            Toast.makeText(this, "请输入短信验证码", Toast.LENGTH_SHORT).show();
            return;
        }

        // Checked after the user's inputs, so input errors are reported before a missing openId.
        if(openId == null || openId.trim().equalsIgnoreCase("")){
            Toast.makeText(this, "微信认证错误", Toast.LENGTH_SHORT).show();
            return;
        }

        // Gson turns the map into a JSON object with keys authCode, telephone and openId, sent as
        // the raw request body with a UTF-8 JSON media type rather than as form fields.
        Map<String, Object> params = new HashMap<>();
        params.put("authCode", code);
        params.put("telephone", mobile);
        params.put("openId", openId);
        String json = new Gson().toJson(params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        OkGo.<BaseResponse<LoginResponseModel>>post("https://www.shop.example/app/v1/sso/wechatBindTelephone")
                .tag(getApplicationContext())
                .upRequestBody(requestBody)
                .execute(new DialogCallback<BaseResponse<LoginResponseModel>>(this) {
                    @Override
                    public void onStart(Request<BaseResponse<LoginResponseModel>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<LoginResponseModel>> response) {
                        if (response.body() != null && response.body().getCode() == 200) {
                            String token = response.body().getData().getToken();
                            // A missing or blank token leaves the stored token unchanged; a
                            // present one is saved trimmed.
                            if (token != null && !token.trim().equalsIgnoreCase("")) {
                                // 保存Token
                                SystemContext.getInstance().setToken(token.trim());
                            }
                            UserInfoModel userInfoModel = response.body().getData().getMember();
                            if(userInfoModel != null){
                                // 保存用户信息
                                SystemContext.getInstance().setUserInfo(userInfoModel);
                            }
                            // Both calls read the token and member back from SystemContext, so
                            // they must stay after the two saves above. uploadRegistrationID only
                            // queues its request, so the screen goes on to navigate and finish
                            // while that request is still in flight.
                            setAlias();
                            uploadRegistrationID();
                            Toast.makeText(BindActivity.this, "登录成功！", Toast.LENGTH_SHORT).show();
                            EventBus.getDefault().post(new UserLoginEvent());
                            Intent intent = new Intent(BindActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();

                        } else if (response.body() != null) {
                            Toast.makeText(BindActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<LoginResponseModel>> response) {
                        super.onError(response);
                        // Shows a toast only when the error response carries a body with a
                        // message; otherwise nothing is added to what super.onError does.
                        if (response != null && response.body() != null && response.body().getMessage() != null) {
                            Toast.makeText(BindActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 设置别名
     */
    private void setAlias() {
        UserInfoModel userInfoModel = SystemContext.getInstance().getUserInfo();
        // Does nothing unless the stored member has both an id and a phone; the phone number
        // becomes the push alias.
        if(userInfoModel == null || userInfoModel.getId() == null || userInfoModel.getPhone() == null){
            return;
        }
        String alias = userInfoModel.getPhone();

        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        tagAliasBean.setAction(2);
        // The static sequence is shared with other callers of TagAliasOperatorHelper. Incrementing
        // it before use gives this request a fresh number, which is passed to handleAction along
        // with the bean.
        TagAliasOperatorHelper.sequence++;
        tagAliasBean.setAlias(alias);
        tagAliasBean.setAliasAction(true);
        TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(), TagAliasOperatorHelper.sequence, tagAliasBean);
    }

    private void uploadRegistrationID() {
        String registerID = JPushInterface.getRegistrationID(getApplicationContext());
        // No upload happens until the push SDK returns a non-blank registration ID.
        if (registerID == null || registerID.trim().equalsIgnoreCase("")) {
            return;
        }
        String token = SystemContext.getInstance().getToken();
        // A missing token or member id is sent as an empty string, not treated as a reason to
        // skip. The request still goes out with an empty Authorization header or memberId.
        if (token == null) {
            token = "";
        }
        String memberId = "";
        UserInfoModel userInfoModel = SystemContext.getInstance().getUserInfo();
        if (userInfoModel != null && userInfoModel.getId() != null) {
            memberId = userInfoModel.getId();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("memberId", memberId);
        params.put("registroyId", registerID);
        String json = new Gson().toJson(params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        // Tagged with the application context, so this activity's onDestroy does not cancel it and
        // its callbacks can arrive after finish().
        OkGo.<BaseResponse<Void>>post("https://www.shop.example/app/v1/jiguang/bindMember")
                .tag(getApplicationContext())
                .headers("Authorization", token)
                .upRequestBody(requestBody)
                .execute(new JsonCallback<BaseResponse<Void>>() {
                    @Override
                    public void onStart(Request<BaseResponse<Void>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<Void>> response) {
                        Toast.makeText(BindActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(Response<BaseResponse<Void>> response) {
                        super.onError(response);
                        if (response != null && response.body() != null) {
                            Toast.makeText(BindActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }
}
