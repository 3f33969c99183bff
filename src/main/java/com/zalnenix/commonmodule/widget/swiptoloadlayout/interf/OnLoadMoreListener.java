package com.zalnenix.commonmodule.widget.swiptoloadlayout.interf;

/**
 * Called when SwipeToLoadLayout starts loading more, at the end of its content or by
 * setLoadingMore(true).
 */
public interface OnLoadMoreListener {
    /**
     * Not called again until setLoadingMore(false) ends the current load.
     */
    void onLoadMore();
}
