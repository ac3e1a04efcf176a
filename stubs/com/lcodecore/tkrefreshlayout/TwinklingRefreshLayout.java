/*
 * Stand-in for TwinklingRefreshLayout (not served by any registry): a FrameLayout around one
 * scrolling child (the list). Dragging down while the child is at its top, or up while it is at
 * its bottom, further than a threshold fires onRefresh / onLoadMore of the listener; the child
 * follows the finger while dragging. finishRefreshing() / finishLoadmore() end the running
 * request (a new pull is not blocked by a running one, so a lost finish call cannot
 * lock the list). Own code, written from the app's callers.
 */
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class TwinklingRefreshLayout extends FrameLayout {

    private RefreshListenerAdapter listener;
    private boolean enableLoadmore = true;

    private final int touchSlop;
    private final float threshold;
    private float downY;
    private boolean dragging;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = 60 * context.getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    public void setEnableLoadmore(boolean enable) {
        this.enableLoadmore = enable;
    }

    /** Starts a refresh as if the user had pulled down: onRefresh is called. */
    public void startRefresh() {
        if (listener != null) listener.onRefresh(this);
    }

    /** Starts loading more as if the user had pulled up (when load-more is enabled). */
    public void startLoadMore() {
        if (!enableLoadmore) return;
        if (listener != null) listener.onLoadMore(this);
    }

    public void finishRefreshing() {
        resetChild();
    }

    public void finishLoadmore() {
        resetChild();
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private void resetChild() {
        View child = content();
        if (child != null) child.setTranslationY(0);
    }

    /** Whether a drag by dy (down > 0) should become a pull of this layout. */
    private boolean canPull(float dy) {
        View child = content();
        if (child == null) return false;
        if (dy > touchSlop) return !child.canScrollVertically(-1);
        if (dy < -touchSlop) return enableLoadmore && !child.canScrollVertically(1);
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && canPull(ev.getY() - downY)) dragging = true;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && canPull(dy)) dragging = true;
                if (dragging && content() != null) content().setTranslationY(dy / 2);
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    resetChild();
                    if (dy >= threshold) startRefresh();
                    else if (dy <= -threshold) startLoadMore();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                resetChild();
                return true;
            default:
                return true;
        }
    }
}
