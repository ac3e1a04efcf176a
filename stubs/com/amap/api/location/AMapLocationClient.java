/*
 * Stand-in for AMap's AMapLocationClient (com.amap.api.location). The served jar needs an AMap
 * key, the network, GPS/Wi-Fi and native code, none of which is here. This client has no fixed
 * place of its own: startLocation() posts, once, on the main thread, the location a test set
 * with setStandInLocation(AMapLocation), or else an error result (code 12, "no location
 * provider here"); stopLocation() and onDestroy() drop a result not yet posted. As with AMap, the privacy calls updatePrivacyShow(ctx, true, true) and
 * updatePrivacyAgree(ctx, true) must come before a client is made, or the constructor throws.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private static volatile AMapLocation standInLocation;
    private static volatile boolean privacyShown;
    private static volatile boolean privacyAgreed;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) throws Exception {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        if (!privacyShown || !privacyAgreed) {
            throw new Exception("AMap privacy not shown/agreed: call updatePrivacyShow and updatePrivacyAgree first");
        }
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyShown = isContains && isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }

    /** Test hook: the place the next startLocation() reports (null: no location provider). */
    public static void setStandInLocation(AMapLocation location) {
        standInLocation = location;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    public void startLocation() {
        mainHandler.post(report);
    }

    public void stopLocation() {
        mainHandler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            AMapLocationListener current = listener;
            if (current != null) {
                current.onLocationChanged(currentLocation());
            }
        }
    };

    private static AMapLocation currentLocation() {
        AMapLocation location = standInLocation;
        if (location != null) {
            return location;
        }
        AMapLocation none = new AMapLocation("lbs");
        none.setErrorCode(12);
        none.setErrorInfo("no location provider here");
        return none;
    }
}
