package com.calnorio.apps.android.yclp.ui.activity.home;

import java.util.List;

/**
 * The paged quick adapter (see adapter.BaseRecyclerAdapter) for the adapters of this package.
 */
public abstract class BaseRecyclerAdapter<T> extends com.calnorio.apps.android.yclp.adapter.BaseRecyclerAdapter<T> {

    public BaseRecyclerAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }
}
