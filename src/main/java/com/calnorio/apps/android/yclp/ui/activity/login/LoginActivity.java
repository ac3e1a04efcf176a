/*
 * Runs the phone-number login screen. It checks the mobile number and SMS code, requests a code
 * and then starts a 60-second resend countdown, and posts the number and code as JSON to sign in.
 * A WeChat path gets an auth code through PayUtils and exchanges it at the server. That exchange
 * either signs the user in or opens BindActivity with the returned openId. Each successful sign-in
 * stores the token and member in SystemContext, then sets the push alias and uploads the push
 * registration id; both of those read back from SystemContext, so the stores must come first. The
 * agreement flag hasRead gates phone login only.
 */
package com.calnorio.apps.android.yclp.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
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
import com.calnorio.apps.android.yclp.utils.PayUtils;
import com.calnorio.apps.android.yclp.utils.ToastUtil;
import com.calnorio.apps.android.yclp.web.HtmlActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 登录模块：登录的界面和输入
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = LoginActivity.class.getSimpleName();
    private static String[] PERMISSIONS_STORAGE = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    @BindView(R.id.imgvBack4Login)
    ImageView imgBack;
    @BindView(R.id.editMobile4Login)
    EditText editMobile;
    @BindView(R.id.editCode4Login)
    EditText editCode;
    @BindView(R.id.btnCode4Login)
    Button btnCode;
    @BindView(R.id.btnLogin4Login)
    Button btnLogin;
    @BindView(R.id.editWeixinLogin4Login)
    EditText editWexinLogin;
    @BindView(R.id.editAlipayLogin4Login)
    EditText editAlipayLogin;
    @BindView(R.id.llayoutAgreement4Login)
    LinearLayout llayoutAgreement;
    @BindView(R.id.txtvPrivacy4Login)
    TextView txtvPrivacy;
    @BindView(R.id.txtvTip4Login)
    TextView txtvTipLoginAgain;

    /**
     * Toggled by tapping the agreement row and forced to true when the privacy page returns
     * RESULT_OK; userLogin stops while it is false, but the WeChat path never checks it.
     */
    private boolean hasRead = false;

    private boolean state = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must happen before setEvent, because setEvent dereferences the bound views and
        // would hit null fields otherwise.
        ButterKnife.bind(this);
        setEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if(state){
            state = false;
            return;
        }
    }

    @Override
    protected int setStatusBarColor() {
        return getResources().getColor(R.color.colorGreen);
    }

    private void setEvent(){

        // INVISIBLE rather than GONE keeps the tip's space in the layout whether or not it shows.
        if(SystemContext.getInstance().isLoginAgain()){
            txtvTipLoginAgain.setVisibility(View.VISIBLE);
        }else{
            txtvTipLoginAgain.setVisibility(View.INVISIBLE);
        }

        imgBack.setOnClickListener(this);
        btnCode.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        editWexinLogin.setOnClickListener(this);
        editAlipayLogin.setOnClickListener(this);
        llayoutAgreement.setOnClickListener(this);
        txtvPrivacy.setOnClickListener(this);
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

        // Cancelling stops onTick and onFinish from writing to btnCode after the activity is
        // destroyed, which can happen while a countdown is still running.
        if(timer != null){
            timer.cancel();
        }
    }

    @Override
    public void onClick(View view) {

        // Views are matched by identity against the bound fields, so each branch handles exactly
        // one of the views that setEvent registered.
        if(view == imgBack){
            finish();
        }else if(view == btnCode){
            getSMSCode();
        }else if(view == btnLogin){
            userLogin();
        }else if(view == editWexinLogin){

            weixinLogin();

        }else if(view == editAlipayLogin){

            alipayLogin();

        }else if(view == llayoutAgreement){

            // Relies on the first child of the agreement row being an ImageView; a different
            // layout order would make this cast throw.
            ImageView imgvSelection = (ImageView)llayoutAgreement.getChildAt(0);
            // Flips the flag on each tap, and the icon then mirrors the new value: true shows the
            // "on" drawable, false shows the "off" one.
            hasRead = hasRead ? false : true;
            if(hasRead)
                imgvSelection.setImageResource(R.drawable.ic_select_on);
            else
                imgvSelection.setImageResource(R.drawable.ic_select_off);

        }else if(view == txtvPrivacy){

            Intent intent = new Intent(this, HtmlActivity.class);
            intent.putExtra("title", "用户隐私协议");
            intent.putExtra("url", "https://www.shop.example/user.html");
            // Request code 10000 is the value onActivityResult checks to recognise a return from
            // this page.
            startActivityForResult(intent, 10000);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK from the privacy page marks the agreement as read; any other result
        // leaves hasRead as it was, so a previous tap still counts.
        if(requestCode == 10000 && resultCode == RESULT_OK){

            ImageView imgvSelection = (ImageView)llayoutAgreement.getChildAt(0);
            hasRead = true;
            imgvSelection.setImageResource(R.drawable.ic_select_on);
        }

        if(resultCode == RESULT_OK && requestCode == 10086){

        }else{
        }

    }

    /**
     * Counts down 60000 ms in 1000 ms steps. Integer division shows whole seconds, so
     * millisUntilFinished 45300 gives "45s". Every tick keeps the button disabled and onFinish
     * re-enables it. The timer starts only after the server confirms the code was sent.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            btnCode.setEnabled(false);
            btnCode.setText(String.format("%ds", millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            btnCode.setEnabled(true);
            btnCode.setText("发送验证码");
        }
    };

    /**
     * 获取短信验证码
     */
    private void getSMSCode(){

        // Blank or whitespace-only input is rejected before the format check, so " " gives the
        // "enter a number" toast rather than the "wrong number" one.
        String phone = editMobile.getText().toString();
        if(phone == null || phone.trim().equalsIgnoreCase("")){

            ToastUtil.showToast("请输入手机号码");
            return;
        }

        if(!CommonUtils.isMobilePhone(phone)){
            ToastUtil.showToast("请输入正确的手机号码");
            return;
        }

        // The number goes as a query parameter of a GET. tag(this) ties the request to this
        // activity so OkGo can look it up or cancel it by that tag.
        OkGo.<BaseResponse<Void>>get("https://www.shop.example/app/v1/sso/getAuthCode")
                .tag(this)
                .params("telephone", phone)
                .execute(new DialogCallback<BaseResponse<Void>>(this) {
                    @Override
                    public void onStart(Request<BaseResponse<Void>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<Void>> response) {

                        // A null body or any code other than 200 counts as failure and leaves the
                        // timer stopped, so the user can tap again at once.
                        if(response.body() != null && response.body().getCode() == 200){

                            timer.start();
                            ToastUtil.showToast("发送短信验证码成功");

                        }else{
                            ToastUtil.showToast("发送短信验证码失败");
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<Void>> response) {
                        super.onError(response);

                        // Reached on transport or parse errors rather than a server refusal, which
                        // is why it has its own message.
                        ToastUtil.showToast("发送验证码失败, 发生错误");

                    }
                });
    }

    /**
     * 用户用手机的登录
     */
    private void userLogin(){

        // The agreement check runs before any field validation, so an unchecked box is reported
        // even when the number is empty.
        if(!hasRead){
            ToastUtil.showToast("请先阅读优菜良品用户隐私协议!");
            return;
        }

        String phone = editMobile.getText().toString();
        if(phone == null || phone.trim().equalsIgnoreCase("")){
            ToastUtil.showToast("请输入手机号码!");
            return;
        }

        if(!CommonUtils.isMobilePhone(phone)){
            ToastUtil.showToast("请输入正确的手机号码!");
            return;
        }

        String authCode = editCode.getText().toString();
        if(authCode == null || authCode.trim().equalsIgnoreCase("")){
            ToastUtil.showToast("请输入短信验证码!");
            return;
        }

        // The body becomes a JSON object with authCode and telephone keys. Gson serialises the
        // map, so the key order does not matter to the receiver.
        Map<String, Object> requestJson = new HashMap<>();
        requestJson.put("authCode", authCode);
        requestJson.put("telephone", phone);

        okhttp3.MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody =
                RequestBody.create(mediaType, new Gson().toJson(requestJson));

        // Unlike the code request, this sends a raw JSON body through upRequestBody instead of
        // form or query parameters.
        OkGo.<BaseResponse<LoginResponseModel>>post("https://www.shop.example/app/v1/sso/loginWithAuthcde")
                .tag(this)
                .upRequestBody(requestBody)
                .execute(new DialogCallback<BaseResponse<LoginResponseModel>>(this) {
                    @Override
                    public void onStart(Request<BaseResponse<LoginResponseModel>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<LoginResponseModel>> response) {

                        if(response.body() != null && response.body().getCode() == 200){

                            //1.更新token
                            String tokenStr = response.body().getData().getToken();
                            // The token is stored trimmed and only when it is non-blank; a blank
                            // token leaves whatever token SystemContext already held.
                            if(tokenStr != null && !tokenStr.trim().equalsIgnoreCase("")){
                                SystemContext.getInstance().setToken(tokenStr.trim());
                            }

                            //2.更新用户信息
                            UserInfoModel userInfoModel = response.body().getData().getMember();
                            // A null member likewise keeps the previous user info, and setAlias
                            // and uploadRegistrationID below will read that older value.
                            if(userInfoModel != null){
                                SystemContext.getInstance().setUserInfo(userInfoModel);
                            }

                            //002.设置极光推送的别名
                            setAlias();
                            //003.upload registration id
                            uploadRegistrationID();

                            Toast.makeText(LoginActivity.this, "登录成功！", Toast.LENGTH_SHORT).show();
                            // The login event goes to the default EventBus before MainActivity
                            // starts. finish() then takes the login screen off the back stack.
                            EventBus.getDefault().post(new UserLoginEvent());

                            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }else if(response.body() != null){
                            // A non-200 reply with a body shows the server's own message; a null
                            // body shows nothing at all.
                            Toast.makeText(LoginActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<LoginResponseModel>> response) {
                        //提交错误
                        super.onError(response);
                        // Each link is checked, so an error without a parsed body or message ends
                        // silently after the superclass handling.
                        if(response != null && response.body() != null && response.body().getMessage() != null){
                            Toast.makeText(LoginActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void loginEMClient(){

        if(EMClient.getInstance() == null){
            return;
        }


        EMClient.getInstance().login("user01","YOUR_PASSWORD", new EMCallBack() {//回调
            @Override
            public void onSuccess() {
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
            }

            @Override
            public void onProgress(int progress, String status) {
                ToastUtil.showToast(status);
            }

            @Override
            public void onError(int code, String message) {
                ToastUtil.showToast(message);
            }
        });
    }

    /**
     * 调用微信登录
     */
    private void weixinLogin(){

        PayUtils.getInstance(LoginActivity.this);
        // The callback routes by authTpe and resultCode. Type 1 with result 1 passes the auth code
        // to wxLoginAction, type 1 with result 0 reports a failure, any other result under type 1
        // is reported as cancelled, and any other type gets a generic toast.
        PayUtils.getAuthInfo(1, null, new PayUtils.AuthCallBack() {
            @Override
            public void callBack(int authTpe, int resultCode, String msg, String authCode) {

                if(authTpe == 1){

                    if(resultCode == 1){

                        //authCode:授权码的
                        wxLoginAction(authCode);

                    }else if(resultCode == 0){

                        ToastUtil.showShortToast(LoginActivity.this, "微信授权失败");

                    }else{

                        ToastUtil.showShortToast(LoginActivity.this, "用户取消了微信授权");
                    }

                }else{
                    ToastUtil.showShortToast(LoginActivity.this, "微信支付失败, 情况未知");
                }
            }
        });
    }

    /**
     *
     * @param code:用户授权后，微信返回的的授权码，可以通过该授权码去获取授权access_token等信息
     */
    private void wxLoginAction(final String code){

        // The code is put into the path by replacing {code} and is also sent as the query
        // parameter "code". For code "abc" the request ends in wechatAuth/abc?code=abc.
        String url = "https://www.shop.example/app/v1/sso/wechatAuth/{code}".replace("{code}", code);

        OkGo.<BaseResponse<LoginResponseModel>>get(url)
                .tag(this)
                .params("code", code)
                .execute(new DialogCallback<BaseResponse<LoginResponseModel>>(this) {
                    @Override
                    public void onStart(Request<BaseResponse<LoginResponseModel>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<LoginResponseModel>> response) {

                        // The 200 branch repeats the phone-login success steps in the same order,
                        // so the token and member are stored before setAlias and
                        // uploadRegistrationID read them.
                        if(response.body() != null && response.body().getCode() == 200){

                            //1.更新token
                            String tokenStr = response.body().getData().getToken();
                            if(tokenStr != null && !tokenStr.trim().equalsIgnoreCase("")){
                                SystemContext.getInstance().setToken(tokenStr.trim());
                            }

                            //2.更新用户信息
                            UserInfoModel userInfoModel = response.body().getData().getMember();
                            if(userInfoModel != null){
                                SystemContext.getInstance().setUserInfo(userInfoModel);
                            }

                            //002.设置极光推送的别名
                            setAlias();
                            //003.upload registration id
                            uploadRegistrationID();

                            Toast.makeText(LoginActivity.this, "登录成功！", Toast.LENGTH_SHORT).show();
                            EventBus.getDefault().post(new UserLoginEvent());

                            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();

                        }else if(response.body() != null && response.body().getCode() == 407){

                            // 微信账号尚未绑定手机号，跳转绑定界面
                            String openId = response.body().getData().getOpenId();
                            // For code 407 the openId from the reply goes to BindActivity. This
                            // activity is not finished, so pressing back returns to the login
                            // screen.
                            Intent intent = new Intent(LoginActivity.this, BindActivity.class);
                            intent.putExtra("openId", openId);
                            startActivity(intent);

                        }else{
                            //服务器返回错误信息
                            if(response.body() != null && response.body().getMessage() != null){
                                // Any other code shows the server message when one is present;
                                // otherwise nothing is shown.
                                ToastUtil.showToast(response.body().getMessage());
                            }
                        }

                    }

                    @Override
                    public void onError(Response<BaseResponse<LoginResponseModel>> response) {
                        super.onError(response);
                        //提交错误
                        Toast.makeText(LoginActivity.this, "微信授权登录失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    //zhifubao
    private void alipayLogin(){
        Toast.makeText(LoginActivity.this, "支付宝登录", Toast.LENGTH_SHORT).show();
    }

    /**
     * 002.设置极光推送的别名
     */
    private void setAlias(){

        // Reads the user back from SystemContext rather than taking a parameter, so it only sees a
        // member stored by setUserInfo beforehand.
        UserInfoModel userInfoModel = SystemContext.getInstance().getUserInfo();
        if(userInfoModel == null){
            return;
        }

        // Both id and phone must be present, although only the phone becomes the alias.
        if(userInfoModel.getId() == null || userInfoModel.getPhone() == null){
            return;
        }

        String alias =  userInfoModel.getPhone();

        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        tagAliasBean.setAction(2);
        // The shared static counter is bumped before handleAction, so each call passes a new
        // sequence number with its bean.
        TagAliasOperatorHelper.sequence ++;
        tagAliasBean.setAlias(alias);
        tagAliasBean.setAliasAction(true);

        TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(),
                TagAliasOperatorHelper.sequence, tagAliasBean);
    }

    /**
     * 003.upload registration id
     */
    private void uploadRegistrationID(){

        // When JPush has no registration id yet (null or blank), nothing is uploaded, and this
        // method does not retry.
        String registrationId = JPushInterface.getRegistrationID(getApplicationContext());

        if(registrationId != null && !registrationId.trim().equalsIgnoreCase("")){

            String token = SystemContext.getInstance().getToken();
            // A missing token is sent as an empty Authorization header, not left out.
            if(token == null){
                token = "";
            }

            // memberId defaults to an empty string when there is no stored user or id, so the
            // request still goes out.
            String memberId = "";
            UserInfoModel userInfoModel = SystemContext.getInstance().getUserInfo();
            if(userInfoModel != null && userInfoModel.getId() != null){
                memberId = userInfoModel.getId();
            }

            // The JSON body carries the keys memberId and registroyId, spelled as the server
            // receives them.
            Map<String, Object> requestJson = new HashMap<>();
            requestJson.put("memberId", memberId);
            requestJson.put("registroyId", registrationId);

            okhttp3.MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
            RequestBody requestBody =
                    RequestBody.create(mediaType, new Gson().toJson(requestJson));

            // JsonCallback is used here instead of DialogCallback, and onSuccess does nothing, so
            // only errors reach the user.
            OkGo.<BaseResponse<Void>>post("https://www.shop.example/app/v1/jiguang/bindMember")
                    .tag(this)
                    .headers("Authorization", token)
                    .upRequestBody(requestBody)
                    .execute(new JsonCallback<BaseResponse<Void>>() {
                        @Override
                        public void onStart(Request<BaseResponse<Void>, ? extends Request> request) {
                            super.onStart(request);
                        }

                        @Override
                        public void onSuccess(Response<BaseResponse<Void>> response) {

                        }

                        @Override
                        public void onError(Response<BaseResponse<Void>> response) {
                            super.onError(response);

                            // The error toast shows body.getMessage() whenever a body exists, even
                            // if that message is null.
                            if(response != null && response.body() != null){
                                Toast.makeText(LoginActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

        }
    }
}
