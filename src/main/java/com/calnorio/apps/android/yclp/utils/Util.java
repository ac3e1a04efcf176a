package com.calnorio.apps.android.yclp.utils;

import android.content.res.Resources;
import android.view.View;

/**
 * Screen sizes and positions, read from the system display metrics.
 */
public class Util {

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int dip2px(int dip) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }

    /**
     * The view's bounds on screen as {left, top, right, bottom}.
     */
    public static int[] getLocation(View view) {
        int[] xy = new int[2];
        view.getLocationOnScreen(xy);
        return new int[]{xy[0], xy[1], xy[0] + view.getWidth(), xy[1] + view.getHeight()};
    }
}
