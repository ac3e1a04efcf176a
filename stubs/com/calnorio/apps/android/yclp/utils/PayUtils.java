/*
 * Stand-in for the WeChat/Alipay payment and WeChat sign-in bridge. Payment is billing and
 * sign-in a remote service, neither reachable here: billing answers UNPAID (code 0,
 * "支付未完成") and sign-in answers NOT SIGNED IN (resultCode 0, no auth code). Only a test's
 * own one-shot call to setNextPayResult(int) / setNextAuthCode(String) changes the next answer.
 * Answers come on the main thread, after the call returns, as the SDKs' callbacks do.
 */
package com.calnorio.apps.android.yclp.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class PayUtils {

    /** Told the outcome of a payment: payType is the channel asked for (1 WeChat, 2 Alipay);
     *  code 1 paid, 0 failed / not paid, anything else cancelled. */
    public interface PayCallBack {
        void callBack(int payType, int code, String msg);
    }

    /** Told the outcome of a sign-in: resultCode 1 carries the auth code, 0 failed, else cancelled. */
    public interface AuthCallBack {
        void callBack(int authType, int resultCode, String msg, String authCode);
    }

    private static volatile PayUtils instance;
    private static Integer nextPayResult;
    private static String nextAuthCode;

    private final Activity activity;

    private PayUtils(Activity activity) {
        this.activity = activity;
    }

    /** Binds the bridge to the paying activity. */
    public static PayUtils getInstance(Activity activity) {
        instance = new PayUtils(activity);
        return instance;
    }

    /** Test hook (one shot): the next pay answers this code instead of 0 (unpaid). */
    public static synchronized void setNextPayResult(int code) {
        nextPayResult = code;
    }

    /** Test hook (one shot): the next getAuthInfo signs in with this auth code. */
    public static synchronized void setNextAuthCode(String authCode) {
        nextAuthCode = authCode;
    }

    /** WeChat Pay (channel 1) with the prepay parameters from the back-end. */
    public static void pay(int channel, Map<String, String> prepay, PayCallBack callBack) {
        answerPay(channel, callBack);
    }

    /** Alipay (channel 2) with the signed order string from the back-end. */
    public static void pay(int channel, String orderInfo, PayCallBack callBack) {
        answerPay(channel, callBack);
    }

    /** WeChat sign-in (type 1). */
    public static void getAuthInfo(final int type, Object unused, final AuthCallBack callBack) {
        final String authCode;
        synchronized (PayUtils.class) {
            authCode = nextAuthCode;
            nextAuthCode = null;
        }
        if (callBack == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (authCode != null) {
                    callBack.callBack(type, 1, "授权成功", authCode);
                } else {
                    callBack.callBack(type, 0, "未登录微信", null);
                }
            }
        });
    }

    private static void answerPay(final int channel, final PayCallBack callBack) {
        final int code;
        synchronized (PayUtils.class) {
            code = nextPayResult != null ? nextPayResult : 0;
            nextPayResult = null;
        }
        if (callBack == null) {
            return;
        }
        final String msg = code == 1 ? "支付成功" : code == 0 ? "支付未完成" : "支付已取消";
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.callBack(channel, code, msg);
            }
        });
    }
}
