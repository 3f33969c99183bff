package com.zalnenix.commonmodule.widget.recyclerview.listener;

import android.support.v7.widget.RecyclerView;

import com.zalnenix.commonmodule.widget.recyclerview.BaseQuickAdapter;

/**
 * Hooks a BaseQuickAdapter's load-more footer up to the implementer's load-more handling.
 */
public interface IRegistRecyclerLoadMore {
    /**
     * The adapter is taken raw, so lists of any entry and holder type fit.
     */
    void registRecyclerLoadMore(BaseQuickAdapter adapter, RecyclerView recyclerView);
}
