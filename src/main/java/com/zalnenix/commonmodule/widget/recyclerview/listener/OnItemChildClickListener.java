package com.zalnenix.commonmodule.widget.recyclerview.listener;

import android.view.View;

import com.zalnenix.commonmodule.widget.recyclerview.BaseQuickAdapter;

/**
 * Reports taps on the child views registered with BaseViewHolder.addOnClickListener (add it with
 * RecyclerView.addOnItemTouchListener).
 */
public abstract class OnItemChildClickListener extends SimpleClickListener {

    /**
     * view is the child that was tapped; position indexes adapter.getData().
     */
    public abstract void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    void onTap(BaseQuickAdapter adapter, View childView, View itemView, int position) {
        // A null child means the row itself was tapped, which OnItemClickListener reports. With
        // both added, one tap reports once.
        if (childView != null) {
            onSimpleItemChildClick(adapter, childView, position);
        }
    }
}
