/*
 * Collects feedback text and a phone number, checks both, and posts them as JSON to the feedback
 * endpoint, closing the screen on success. A second button places a phone call directly, first
 * asking for the CALL_PHONE runtime permission if it has not been granted. The permission result
 * callback then either places the call or shows a toast. The back image simply closes the
 * activity.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.callback.DialogCallback;
import com.calnorio.apps.android.yclp.common.SystemContext;
import com.calnorio.apps.android.yclp.model.BaseResponse;
import com.calnorio.apps.android.yclp.utils.CommonUtils;
import com.calnorio.apps.android.yclp.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FeedbackActivity extends AppCompatActivity {
    private static final String TAG = "FeedbackActivity";

    @BindView(R.id.imgvBack4Feedback)
    ImageView imgvBack;
    @BindView(R.id.editMobile4Feedback)
    EditText editMobile;
    @BindView(R.id.editReason4Feedback)
    EditText editReason;
    @BindView(R.id.btnSubmit4Feedback)
    Button btnSubmit;

    @BindView(R.id.btnTelephone4Feedback)
    Button btnTelephone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        setEvent();
    }

    /**
     * Wires all three buttons; must run after ButterKnife.bind, since it uses the bound fields.
     */
    private void setEvent() {
        imgvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnTelephone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 links this request to the check in onRequestPermissionsResult, so
                // both must change together.
                if (ContextCompat.checkSelfPermission(FeedbackActivity.this,
                        Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(FeedbackActivity.this, new String[]{
                            Manifest.permission.CALL_PHONE}, 1);
                } else {
                    call();
                }
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> params = new HashMap<>();
                String reason = editReason.getText().toString();

                // Empty or whitespace-only text stops submission with a toast; otherwise the
                // untrimmed text is sent.
                if (reason == null || reason.trim().equalsIgnoreCase("")) {
                    ToastUtil.showShortToast(FeedbackActivity.this, "请输入您的反馈意见！");
                    return;
                }
                params.put("content", reason);

                // getText().toString() gives an empty string for an empty field, not null, so a
                // blank number is still passed to CommonUtils.isMobilePhone, and that method
                // decides whether the field may be left empty.
                String mobile = editMobile.getText().toString();
                if (mobile != null && !CommonUtils.isMobilePhone(mobile)) {
                    ToastUtil.showShortToast(FeedbackActivity.this, "请输入正确的手机号码！");
                    return;
                }
                if (mobile != null) {
                    params.put("phone", mobile);
                }
                submitFeedback(params);
            }
        });
    }

    private void call() {
        // ACTION_CALL places the call at once, without a confirmation screen, which is why the
        // CALL_PHONE permission has to be held first.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:"+"4000000000"));
        startActivity(intent);
    }

    private void submitFeedback(Map<String, String> params) {
        // A missing token is sent as an empty Authorization header.
        String token = SystemContext.getInstance().getToken();
        if (token == null) {
            token = "";
        }

        // Fields go out as a JSON object body with string values: content always, and phone when
        // present.
        MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(MEDIA_TYPE, new Gson().toJson(params));

        OkGo.<BaseResponse<Object>>post("https://www.shop.example/app/v1/member/info/addOpinion")
                .tag(this)
                .headers("Authorization", token)
                .upRequestBody(requestBody)
                .execute(new DialogCallback<BaseResponse<Object>>(this) {
                    @Override
                    public void onStart(Request<BaseResponse<Object>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<Object>> response) {
                        // A null body or a code other than 200 ends quietly: no toast, and the
                        // screen stays open with its input.
                        if (response.body() == null ||
                                response.body().getCode() != 200) {
                            return;
                        }
                        ToastUtil.showShortToast(FeedbackActivity.this,
                                "提交意见反馈成功");
                        finish();
                    }

                    @Override
                    public void onError(Response<BaseResponse<Object>> response) {
                        // After a network or parse failure a failure toast is shown and the screen
                        // stays open, so the user can submit again.
                        super.onError(response);
                        ToastUtil.showShortToast(FeedbackActivity.this,
                                "提交意见反馈失败");
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, which Android sends when the request is interrupted, counts as a
        // denial and shows the toast.
        if (requestCode == 1) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                call();
            } else {
                ToastUtil.showShortToast(this, "你需要开启电话权限");
            }
        }
    }
}
