package com.calnorio.apps.android.yclp.base;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Quick adapter for a plain (unpaged) list with one row layout.
 */
public abstract class BaseRecyclerListAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    public BaseRecyclerListAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }
}
