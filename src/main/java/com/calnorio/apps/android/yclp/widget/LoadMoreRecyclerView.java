/*
 * Turns scrolling into paging requests. A scroll listener added in the constructor calls
 * checkLoadMore on every downward scroll and whenever scrolling stops. checkLoadMore fires the
 * listener once the last adapter position is visible. The loading flag is the shared guard:
 * checkLoadMore sets it before calling onLoadMore, so later scrolls do nothing until the owner
 * clears it with setLoading(false); without that call no further page is ever asked for.
 */
package com.calnorio.apps.android.yclp.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * RecyclerView that asks its listener for the next page once the last item is shown while no
 * page is loading. The owner calls setLoading(false) when the page has arrived.
 */
public class LoadMoreRecyclerView extends RecyclerView {

    private OnLoadMoreListener onLoadMoreListener;
    /**
     * Set only by checkLoadMore and cleared only by the owner through setLoading.
     */
    private boolean loading = false;

    public LoadMoreRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public LoadMoreRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls ask for more.
                if (dy > 0) checkLoadMore();
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Checking again when scrolling stops catches the last item even when no further
                // downward onScrolled call follows.
                if (newState == SCROLL_STATE_IDLE) checkLoadMore();
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    private void checkLoadMore() {
        // Returning while loading keeps it to one request per page; without a listener there is
        // nobody to ask.
        if (loading || onLoadMoreListener == null) return;
        Adapter adapter = getAdapter();
        LayoutManager layoutManager = getLayoutManager();
        // The empty case must return here: with 0 items, itemCount - 1 is -1, and the -1 from
        // getLastVisiblePosition would satisfy the test below.
        if (adapter == null || layoutManager == null || adapter.getItemCount() == 0) return;
        // Example: with 20 items, a last visible position of 19 gives 19 >= 19 and requests a
        // page; at 18 nothing happens.
        if (getLastVisiblePosition(layoutManager) >= adapter.getItemCount() - 1) {
            // Set before the callback, so a scroll event raised during onLoadMore already finds
            // loading true.
            loading = true;
            onLoadMoreListener.onLoadMore();
        }
    }

    private int getLastVisiblePosition(LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            // GridLayoutManager is a LinearLayoutManager as well.
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            // Passing null lets the layout manager allocate the array, one entry per span.
            int[] last = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            // The largest span position counts as the last visible one; for example, spans at {17,
            // 19} give 19.
            int max = -1;
            for (int position : last) {
                if (position > max) max = position;
            }
            return max;
        }
        // Other layout managers give -1, which never reaches itemCount - 1 on a non-empty list, so
        // they never load more.
        return -1;
    }

    /**
     * Implemented by the owner, which fetches the next page and then calls setLoading(false).
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
