/*
 * Stand-in for JPush (not served; a push service that needs a device and the JPush servers): there is no push
 * service here, so the device never gets a registration ID and an alias is only logged.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {

    private JPushInterface() {
    }

    /** No push service: no registration ID, i.e. "". */
    public static String getRegistrationID(Context context) {
        return "";
    }

    /** No push service to bind the alias to; the request is logged and dropped. */
    public static void setAlias(Context context, int sequence, String alias) {
        Log.i("JPush", "setAlias(" + sequence + ", " + alias + "): no push service here, not sent");
    }
}
