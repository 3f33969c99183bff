package com.zalnenix.commonmodule.widget.recyclerview.listener;

import android.view.View;

import com.zalnenix.commonmodule.widget.recyclerview.BaseQuickAdapter;

/**
 * Reports taps on a row of a BaseQuickAdapter (add it with RecyclerView.addOnItemTouchListener).
 * Taps on child views registered with BaseViewHolder.addOnClickListener are left to
 * OnItemChildClickListener.
 */
public abstract class OnItemClickListener extends SimpleClickListener {

    /**
     * view is the row's item view; position indexes adapter.getData().
     */
    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    void onTap(BaseQuickAdapter adapter, View childView, View itemView, int position) {
        // Taps on a registered child are left to OnItemChildClickListener, so one tap never
        // reports as both.
        if (childView == null) {
            onSimpleItemClick(adapter, itemView, position);
        }
    }
}
