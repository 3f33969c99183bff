package com.zalnenix.commonmodule.widget.swiptoloadlayout.interf;

/**
 * Called when SwipeToLoadLayout starts refreshing, by a pull or by setRefreshing(true).
 */
public interface OnRefreshListener {
    /**
     * setRefreshing(true) does not call it again until setRefreshing(false).
     */
    void onRefresh();
}
