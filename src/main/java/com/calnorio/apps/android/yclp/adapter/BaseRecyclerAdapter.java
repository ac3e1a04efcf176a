package com.calnorio.apps.android.yclp.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Quick adapter with one row layout, and refresh for paged lists: the first page replaces the
 * data, later pages are appended.
 */
public abstract class BaseRecyclerAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    public BaseRecyclerAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    /**
     * append false replaces the data with the given page, true adds it after the present data.
     */
    public void refresh(List<T> data, boolean append) {
        if (!append) {
            setNewData(data);
        } else if (data == getData()) {
            // The caller filled the adapter's own list already: only the rows need redrawing.
            notifyDataSetChanged();
        } else if (data != null && data.size() > 0) {
            addData(data);
        }
    }
}
