/*
 * Wraps a JSON network callback with a loading dialog that is shown when a request starts and
 * dismissed when it finishes. An expired-token error clears the session and opens the login
 * screen. The dialog is built in the constructor and set to null in onFinish, so one instance
 * shows a dialog for just one request.
 */
package com.calnorio.apps.android.yclp.callback;

import android.app.Activity;
import android.content.Intent;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.calnorio.apps.android.yclp.common.SystemContext;
import com.calnorio.apps.android.yclp.ui.activity.login.LoginActivity;
import com.calnorio.apps.android.yclp.widget.CustomLoadingDialog;

public abstract class DialogCallback<T> extends JsonCallback<T> {

    /**
     * 加载控件
     */
    private CustomLoadingDialog dialog;
    private Activity activity;

    /**
     * A touch outside the dialog does not close it, so it normally stays up until onFinish.
     */
    private void initDialog(Activity activity) {
        dialog = new CustomLoadingDialog(activity);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage("加载中...");
    }

    public DialogCallback(Activity activity) {
        super();
        this.activity = activity;
        initDialog(activity);
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        // 显示对话框
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onFinish() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {

        } finally {
            // Because the field is cleared here, a later onStart on the same instance finds null
            // and shows nothing.
            dialog = null;
        }
    }

    @Override
    public void onError(Response<T> response) {
        super.onError(response);
        Throwable throwable = response.getException();
        if (throwable == null) {
            return;
        }
        String msg = throwable.getMessage();
        if (msg == null) {
            return;
        }
        // The exact message text is compared, ignoring case, and any other wording skips the
        // logout path.
        if (msg.equalsIgnoreCase("401, 用户token失效!")) {
            String token = SystemContext.getInstance().getToken();
            // The login-again flag is set only when a non-blank token was stored before it is
            // cleared below.
            if(token != null && !token.trim().equalsIgnoreCase("")){
                SystemContext.getInstance().setLoginAgain(true);
            } else {
                SystemContext.getInstance().setLoginAgain(false);
            }
            SystemContext.getInstance().setToken(null);
            SystemContext.getInstance().setUserInfo(null);
            Intent intent = new Intent(activity, LoginActivity.class);
            // CLEAR_TOP closes any activities above an existing LoginActivity in the task instead
            // of stacking a new copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            activity.startActivity(intent);
            activity.overridePendingTransition(0, 0);
        } else if (msg != null && !msg.equalsIgnoreCase("")) {
            String[] msgArray = msg.split(",");
        }
    }
}
