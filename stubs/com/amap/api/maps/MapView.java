/*
 * Stand-in for AMap's MapView (com.amap.api.maps). The served 3D map jar needs native code, an
 * AMap key and the network, none of which is here: a plain FrameLayout that takes the map's
 * lifecycle calls and shows a grey "地图不可用" placeholder.
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MapView extends FrameLayout {

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void onCreate(Bundle savedInstanceState) {
        setBackgroundColor(Color.rgb(0xE0, 0xE0, 0xE0));
        if (getChildCount() == 0) {
            TextView placeholder = new TextView(getContext());
            placeholder.setText("地图不可用");
            placeholder.setTextColor(Color.DKGRAY);
            addView(placeholder, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        removeAllViews();
    }

    public void onSaveInstanceState(Bundle outState) {
    }
}
