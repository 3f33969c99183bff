package com.zalnenix.commonmodule.widget.recyclerview.listener;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.zalnenix.commonmodule.widget.recyclerview.BaseQuickAdapter;
import com.zalnenix.commonmodule.widget.recyclerview.BaseViewHolder;

/**
 * Touch listener that turns a single tap on a data row of a BaseQuickAdapter into onTap(), with
 * the registered child view (BaseViewHolder.addOnClickListener) that was hit, if any. Taps on the
 * header, empty view and load-more footer are ignored. The touch itself is left to the views.
 */
abstract class SimpleClickListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector gestureDetector;

    /**
     * position is the data position; childView is null when the tap missed every registered child.
     */
    abstract void onTap(BaseQuickAdapter adapter, View childView, View itemView, int position);

    @Override
    public boolean onInterceptTouchEvent(final RecyclerView rv, MotionEvent e) {
        // Use one instance per RecyclerView. The detector and the rv it dispatches to are fixed on
        // the first event.
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    dispatchTap(rv, e.getX(), e.getY());
                    // Returning false leaves the tap to the views themselves.
                    return false;
                }
            });
        }
        // Every event must reach the detector, down through up, or it cannot recognise a tap.
        gestureDetector.onTouchEvent(e);
        // Never intercepts, so children keep receiving touches and the list still scrolls.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private void dispatchTap(RecyclerView rv, float x, float y) {
        if (!(rv.getAdapter() instanceof BaseQuickAdapter)) {
            return;
        }
        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        View itemView = rv.findChildViewUnder(x, y);
        if (itemView == null) {
            return;
        }
        RecyclerView.ViewHolder holder = rv.getChildViewHolder(itemView);
        // For example, with 2 header layouts, adapter position 5 is data position 3. Headers and
        // NO_POSITION give negatives, and footers give values past the data size.
        int position = holder.getAdapterPosition() - adapter.getHeaderLayoutCount();
        if (!(holder instanceof BaseViewHolder) || position < 0 || position >= adapter.getData().size()
                || isSpecialView(holder.getItemViewType())) {
            return;
        }
        View childView = null;
        // The first registered child under the finger wins, in registration order.
        for (Integer id : ((BaseViewHolder) holder).getChildClickViewIds()) {
            View view = ((BaseViewHolder) holder).getView(id);
            if (view != null && isUnder(rv, view, x, y)) {
                childView = view;
                break;
            }
        }
        onTap(adapter, childView, itemView, position);
    }

    private static boolean isSpecialView(int viewType) {
        return viewType == BaseQuickAdapter.HEADER_VIEW || viewType == BaseQuickAdapter.EMPTY_VIEW
                || viewType == BaseQuickAdapter.LOADING_VIEW;
    }

    private static boolean isUnder(RecyclerView rv, View view, float x, float y) {
        // A view that is hidden, itself or through a parent, cannot take a tap.
        if (!view.isShown()) {
            return false;
        }
        Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
        // Moves the child's own bounds into the RecyclerView's coordinates, the space the event's
        // x and y are in.
        rv.offsetDescendantRectToMyCoords(view, rect);
        return rect.contains((int) x, (int) y);
    }
}
