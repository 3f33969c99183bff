/*
 * Each helper builds one layout manager and sets it on the given RecyclerView, replacing whatever
 * manager it had. The helpers share no state and can be called in any order; the last call wins.
 */
package com.zalnenix.basereslib.utils;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.zalnenix.basereslib.widget.FullyLinearLayoutManager;

public class RecyclerViewUtils {
    public static void setVerticalLinearLayout (Context mContext, RecyclerView mRecyclerView){
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
    }

    public static void setHorizontalLinearLayout (Context mContext, RecyclerView mRecyclerView){
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
    }

    public static void setGridLayout (Context mContext, RecyclerView mRecyclerView, int count){
        // count is the span count; the grid keeps its default vertical orientation, so each row
        // holds count items.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(mContext, count);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
    }

    public static void setNoScrollGridLayout (Context mContext, RecyclerView mRecyclerView, int count){
        // Anonymous subclass whose canScrollVertically returns false, so this list does not scroll
        // vertically itself.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(mContext, count) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(mGridLayoutManager);
    }

    public static void setNoScrollLinearLayout (Context mContext, RecyclerView mRecyclerView){
        // Same vertical-scroll block, but applied to a FullyLinearLayoutManager subclass.
        FullyLinearLayoutManager mLinearLayoutManager = new FullyLinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
    }

    public static void setVerticalStaggerLayout (RecyclerView mRecyclerView, int spanCount){
        // Vertical orientation gives spanCount columns; items of different heights stack in their
        // own column without lining up in rows.
        StaggeredGridLayoutManager mStaggerLayoutManager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mStaggerLayoutManager);
    }

    public static void setHorizontalStaggerLayout (RecyclerView mRecyclerView, int spanCount){
        // Horizontal orientation gives spanCount rows that scroll sideways.
        StaggeredGridLayoutManager mStaggerLayoutManager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(mStaggerLayoutManager);
    }
}
