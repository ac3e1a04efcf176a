/*
 * A SwipeRefreshLayout subclass that adds no behaviour beyond its two constructors.
 */
package com.calnorio.apps.android.yclp.refresh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh layout around a list.
 */
public class CoolSwipeRefreshLayout extends SwipeRefreshLayout {

    public CoolSwipeRefreshLayout(Context context) {
        super(context);
    }

    /**
     * This two-argument constructor is the one the layout inflater calls when the view is declared
     * in XML.
     */
    public CoolSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
