/*
 * Adds a solid divider below each row except the last. getItemOffsets reserves dividerHeight
 * pixels under each such row, and onDraw paints a rectangle into that gap. Both use isLastRow, so
 * they agree on which rows are skipped.
 */
package com.zalnenix.commonmodule.widget.recyclerview.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalnenix.commonmodule.R;

/**
 * Draws a horizontal divider under every row of a vertical list except the last one.
 */
public class SimpleDividerDecoration extends RecyclerView.ItemDecoration {

    private final int dividerHeight;
    private final Paint dividerPaint = new Paint();

    /**
     * A 1px light grey divider.
     */
    public SimpleDividerDecoration(Context context) {
        this(1, context.getResources().getColor(R.color.base_gray_eb));
    }

    public SimpleDividerDecoration(int dividerHeight, int color) {
        this.dividerHeight = dividerHeight;
        dividerPaint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!isLastRow(view, parent, state)) {
            outRect.bottom = dividerHeight;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLastRow(child, parent, state)) {
                continue;
            }
            // Adding translationY keeps the divider under a row that is moving during an item
            // animation.
            float top = child.getBottom() + child.getTranslationY();
            c.drawRect(left, top, right, top + dividerHeight, dividerPaint);
        }
    }

    private boolean isLastRow(View view, RecyclerView parent, RecyclerView.State state) {
        // Compares the adapter position with the item count. For example, with 5 items, rows 0 to
        // 3 get a divider and row 4 does not. A view with no adapter position gives -1, which
        // matches only when the count is 0.
        return parent.getChildAdapterPosition(view) == state.getItemCount() - 1;
    }
}
