package com.zalnenix.commonmodule.widget.swiptoloadlayout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.zalnenix.commonmodule.widget.swiptoloadlayout.interf.OnLoadMoreListener;

/**
 * Pull-to-refresh and load-more around exactly one scrolling child (usually a RecyclerView).
 * Refresh uses SwipeRefreshLayout's pull and spinner; setRefreshing(true) also starts a refresh
 * and calls the listener. Load-more starts when the user drags upwards while the child cannot
 * scroll further down, or through setLoadingMore(true); it shows no footer of its own.
 * Both run until setRefreshing(false) / setLoadingMore(false).
 */
public class SwipeToLoadLayout extends SwipeRefreshLayout {

    /**
     * Fully qualified because SwipeRefreshLayout has its own OnRefreshListener type.
     */
    private com.zalnenix.commonmodule.widget.swiptoloadlayout.interf.OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * Load-more is off until setLoadMoreEnabled(true).
     */
    private boolean loadMoreEnabled;
    private boolean loadingMore;
    private final int touchSlop;
    private float downY;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The smallest move counted as a drag, so a tap or jitter does not start load-more.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // A pull that is released far enough ends here.
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                notifyRefresh();
            }
        });
    }

    public void setOnRefreshListener(com.zalnenix.commonmodule.widget.swiptoloadlayout.interf.OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * false turns off the pull gesture and the spinner.
     */
    public void setRefreshEnabled(boolean enable) {
        // The enabled flag is what SwipeRefreshLayout checks before it lets the pull start.
        // setRefreshing(true) checks it too.
        setEnabled(enable);
    }

    public void setLoadMoreEnabled(boolean enable) {
        this.loadMoreEnabled = enable;
    }

    /**
     * true shows the spinner and calls the refresh listener, unless refresh is disabled or already
     * running.
     */
    @Override
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            // Keeps one refresh from calling the listener twice.
            if (!isEnabled() || isRefreshing()) {
                return;
            }
            // Setting the spinner from code does not call SwipeRefreshLayout's listener, so
            // notifyRefresh follows.
            super.setRefreshing(true);
            notifyRefresh();
        } else {
            super.setRefreshing(false);
        }
    }

    /**
     * true calls the load-more listener, unless load-more is disabled, already running or a refresh
     * is running.
     */
    public void setLoadingMore(boolean loadingMore) {
        if (!loadingMore) {
            // Ending only clears the flag; there is no footer to hide and no listener call.
            this.loadingMore = false;
            return;
        }
        // The flag blocks the repeats that come from every MOVE of one drag. It stays set until
        // setLoadingMore(false), so no further load-more starts before then.
        if (!loadMoreEnabled || this.loadingMore || isRefreshing()) {
            return;
        }
        this.loadingMore = true;
        if (onLoadMoreListener != null) {
            onLoadMoreListener.onLoadMore();
        }
    }

    private void notifyRefresh() {
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // MOVE measures how far the finger has travelled from here.
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A positive difference means the finger moved up. For example, with slop 16, down
                // at 800 and move at 780 gives 20 > 16, which triggers.
                if (downY - ev.getY() > touchSlop && !canContentScrollDown()) {
                    setLoadingMore(true);
                }
                break;
            default:
                break;
        }
        // The event always continues to the pull handling and the child, so scrolling is
        // unaffected.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The spinner view is the first child, added by SwipeRefreshLayout itself; the content comes
     * after it.
     */
    private boolean canContentScrollDown() {
        // With no content child, report scrollable so a drag never starts load-more.
        if (getChildCount() < 2) {
            return true;
        }
        View content = getChildAt(getChildCount() - 1);
        return content.canScrollVertically(1);
    }
}
