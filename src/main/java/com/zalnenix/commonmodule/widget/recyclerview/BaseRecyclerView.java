package com.zalnenix.commonmodule.widget.recyclerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.zalnenix.commonmodule.widget.swiptoloadlayout.SwipeToLoadLayout;

/**
 * RecyclerView that can start the load-more of the SwipeToLoadLayout around it when scrolling
 * stops at the end of the list.
 */
public class BaseRecyclerView extends RecyclerView {

    private OnScrollListener autoLoadMoreListener;

    public BaseRecyclerView(Context context) {
        super(context);
    }

    public BaseRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The layout only loads more when its load-more is enabled; calling this again replaces the
     * earlier layout.
     */
    public void setAutoLoadMore(final SwipeToLoadLayout swipeToLoadLayout) {
        // Dropping the old listener first keeps one active trigger, so an earlier layout no longer
        // starts loading after this call replaces it.
        if (autoLoadMoreListener != null) {
            removeOnScrollListener(autoLoadMoreListener);
        }
        autoLoadMoreListener = new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Checked only when scrolling settles, not on every frame; canScrollVertically(1)
                // false means the end of the list is on screen.
                if (newState == SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
                    swipeToLoadLayout.setLoadingMore(true);
                }
            }
        };
        addOnScrollListener(autoLoadMoreListener);
    }
}
