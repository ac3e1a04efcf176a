/*
 * Stand-in for MZBannerView (not served by any registry): MZViewHolder, the page of a banner:
 * createView builds the page's view, onBind fills it with the page's data. Own code, written from
 * the app's callers.
 */
package com.zhouwei.mzbanner.holder;

import android.content.Context;
import android.view.View;

public interface MZViewHolder<T> {

    View createView(Context context);

    void onBind(Context context, int position, T data);
}
