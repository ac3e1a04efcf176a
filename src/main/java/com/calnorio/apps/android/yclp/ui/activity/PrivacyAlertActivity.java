/*
 * Shows the privacy consent text as a centred, full-width window and records the user's agreement
 * with the server. In onCreate the theme's close animations are read, and finish reapplies them.
 * Back, Close and Cancel only finish. Confirm posts isReadPrivacy as JSON with the stored token in
 * the Authorization header. The window closes only when the reply body has code 200, and a
 * transport error shows its message as a toast.
 */
package com.calnorio.apps.android.yclp.ui.activity;

import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.callback.JsonCallback;
import com.calnorio.apps.android.yclp.common.SystemContext;
import com.calnorio.apps.android.yclp.model.BaseResponse;
import com.calnorio.apps.android.yclp.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PrivacyAlertActivity extends Activity {

	private static final String TAG = "PrivacyAlertActivity";

	@BindView(R.id.imgvBack4Privacy)
	ImageView imgvBack;								// 后退按钮

	@BindView(R.id.imgvClose4Privacy)
	ImageView imgvClose;							// 关闭按钮

	@BindView(R.id.txtvContent4Privacy)
	TextView txtvContent;							// 提示说明

	@BindView(R.id.btnCancel4Privacy)
	Button btnCancel;								// 不同意按钮

	@BindView(R.id.btnConfirm4Privacy)
	Button btnConfirm;								// 同意按钮

	/**
	 * Both fields hold animation resource ids, or 0 when the theme defines none.
	 */
	protected int activityCloseEnterAnimation;		// Activity关闭进入动画
	protected int activityCloseExitAnimation;		// Activity关闭退出动画

	@Override
	protected void onCreate(Bundle xSavedInstanceState) {
		super.onCreate(xSavedInstanceState);
		setContentView(R.layout.activity_privacy_alert);

		ButterKnife.bind(this);

		// The first lookup finds the theme's window animation style resource; the second reads the
		// two close animations from that style.
		TypedArray array = this.getTheme().obtainStyledAttributes(new int[] { android.R.attr.windowAnimationStyle });
		int windowAnimationStyleResId = array.getResourceId(0, 0);
		array.recycle();

		array = this.getTheme().obtainStyledAttributes(
			windowAnimationStyleResId, new int[] { android.R.attr.activityCloseEnterAnimation, android.R.attr.activityCloseExitAnimation });
		// Index 0 and 1 follow the order of the attribute array: enter first, then exit.
		activityCloseEnterAnimation = array.getResourceId(0, 0);
		activityCloseExitAnimation = array.getResourceId(1, 0);
		array.recycle();

		getWindow().setGravity(Gravity.CENTER);
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		// MATCH_PARENT width makes the window span the screen width regardless of its content's
		// size.
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(layoutParams);
		setEvent();
	}

	@Override
	public void finish() {
		super.finish();
		// Running after super.finish makes the theme's close animations the transition for this
		// exit.
		overridePendingTransition(activityCloseEnterAnimation, activityCloseExitAnimation);
	}

	private void setEvent() {
		String strContent = "请你务必审慎阅读、充分理解\"服务协议\"和\"隐私政策\"各项条款, 包括但不限于: "
							+ "为了向你提供移动支付、内容分享等服务，我们需要收集你的设备信息、操作日志等个人信息。"
							+ "你可以在设置中查看、变更、删除个人信息并管理你的授权。\n你可阅读《服务协议》和《隐私政策》了解详细信息。"
							+ "如你同意，请点击\"同意\"开始接受我们的服务并开始使用本软件";
		txtvContent.setText(strContent);

		// Back, Close and Cancel only close the window; no consent is recorded.
		imgvBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PrivacyAlertActivity.this.finish();
			}
		});

		imgvClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PrivacyAlertActivity.this.finish();
			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 不同意, 关闭该窗口
				PrivacyAlertActivity.this.finish();
			}
		});

		btnConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 同意隐私政策
				agreePrivacy();
			}
		});
	}

	/**
	 * 同意隐私政策
	 */
	private void agreePrivacy() {
		String strToken = SystemContext.getInstance().getToken();
		// A missing token becomes an empty string so the Authorization header is always sent, just
		// with an empty value.
		if (null == strToken) {
			strToken = "";
		}
		Map<String, String> params = new HashMap<>();
		// The value goes out as the string "1", so the body is {"isReadPrivacy":"1"}.
		params.put("isReadPrivacy", String.valueOf(1));
		MediaType JSON = MediaType.parse("application/json; charset=utf-8");
		Gson gson = new Gson();
		String jsonString = gson.toJson(params);
		RequestBody body = RequestBody.create(JSON, jsonString);
		// Tagging the request with this activity lets OkGo cancel it by that tag.
		OkGo.<BaseResponse<Object>>post("https://www.app-host.example/app/v1/sso/updateIsReadPrivacy")
				.tag(this)
				.headers("Authorization", strToken)
				.upRequestBody(body)
				.execute(new JsonCallback<BaseResponse<Object>>() {
					@Override
					public void onStart(Request<BaseResponse<Object>, ? extends Request> request) {
						super.onStart(request);
					}

					@Override
					public void onSuccess(Response<BaseResponse<Object>> response) {
						// 关闭该窗口
						if (response.body() != null) {
							// Any other code, or an empty body, leaves the window open with no
							// message, so the user can press Confirm again.
							if (response.body().getCode() == 200) {
								PrivacyAlertActivity.this.finish();
							}
						}
					}

					@Override
					public void onError(Response<BaseResponse<Object>> response) {
						super.onError(response);
						// A toast appears only when both the response and its message are
						// non-null.
						if (response != null) {
							String strMsg = response.message();
							if (strMsg != null) {
								ToastUtil.showShortToast(PrivacyAlertActivity.this, strMsg);
							}
						}
					}
				});
	}
}
