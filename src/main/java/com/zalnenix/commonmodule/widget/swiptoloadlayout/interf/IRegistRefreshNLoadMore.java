package com.zalnenix.commonmodule.widget.swiptoloadlayout.interf;

import com.zalnenix.commonmodule.widget.swiptoloadlayout.SwipeToLoadLayout;

/**
 * Wires a SwipeToLoadLayout to the implementer's refresh and load-more handling.
 */
public interface IRegistRefreshNLoadMore {
    /**
     * The two flags choose which gestures the layout answers.
     */
    void registSwipeToLoadLayout(SwipeToLoadLayout swipeToLoadLayout, boolean enableRefresh, boolean enableLoadMore);

    /**
     * Ends whichever of refresh and load-more is running.
     */
    void completeSwipeToLoadLayout(SwipeToLoadLayout swipeToLoadLayout);
}
