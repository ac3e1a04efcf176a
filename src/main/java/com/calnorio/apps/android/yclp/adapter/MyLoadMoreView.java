/*
 * Points the list's load-more footer at the layout_load_more layout and supplies the ids of its
 * three child views. The library shows the loading, failed or end-of-list state by switching among
 * those views.
 */
package com.calnorio.apps.android.yclp.adapter;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.calnorio.apps.android.yclp.R;

public class MyLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.layout_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_end;
    }
}
