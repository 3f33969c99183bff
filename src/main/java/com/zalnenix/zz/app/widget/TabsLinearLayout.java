/*
 * Keeps a single selection among its TabRelativeLayout children. A tab that becomes checked calls
 * onTabChecked, which unchecks every other tab child and then tells the listener which tab was
 * checked and its index.
 */
package com.zalnenix.zz.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Row of TabRelativeLayout tabs of which one is checked at a time; reports the newly checked tab
 * and its index among the children.
 */
public class TabsLinearLayout extends LinearLayout {

    private OnCheckedChangeListener onCheckedChangeListener;

    public TabsLinearLayout(Context context) {
        super(context);
    }

    public TabsLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    void onTabChecked(TabRelativeLayout checkedTab) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // setChecked(false) does not call back here, so this loop never recurses.
            if (child != checkedTab && child instanceof TabRelativeLayout) {
                ((TabRelativeLayout) child).setChecked(false);
            }
        }
        if (onCheckedChangeListener != null) {
            // The index counts all children, so non-tab views shift it: with a divider at 0, the
            // first tab reports 1.
            onCheckedChangeListener.onCheckedChanged(checkedTab, indexOfChild(checkedTab));
        }
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(TabRelativeLayout rlLayout, int position);
    }
}
