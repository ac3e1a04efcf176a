/*
 * Info logging that writes the text "null" in place of a null message.
 */
package com.calnorio.apps.android.yclp.utils;

import android.util.Log;

public class Logger {

    public static void i(String tag, String msg) {
        Log.i(tag, msg == null ? "null" : msg);
    }
}
