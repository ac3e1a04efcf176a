/*
 * Stand-in for TwinklingRefreshLayout (not served by any registry): RefreshListenerAdapter, the
 * listener a TwinklingRefreshLayout calls when the user pulls to refresh or to load more. Both
 * methods do nothing unless overridden. Own code, written from the app's callers.
 */
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {

    /** Pulled down at the top of the list (or startRefresh()): reload the first page. */
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    /** Pulled up at the bottom of the list: load the next page. */
    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
