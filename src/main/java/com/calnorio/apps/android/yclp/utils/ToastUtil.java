package com.calnorio.apps.android.yclp.utils;

import android.content.Context;
import android.widget.Toast;

import com.calnorio.apps.android.yclp.common.SystemContext;

/**
 * Short toasts. showToast has no Context of its own and uses the application context that
 * SystemContext was initialized with.
 */
public class ToastUtil {

    public static void showShortToast(Context context, String message) {
        if (context == null || message == null) return;
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String message) {
        Context context = SystemContext.getInstance().getContext();
        showShortToast(context, message);
    }
}
