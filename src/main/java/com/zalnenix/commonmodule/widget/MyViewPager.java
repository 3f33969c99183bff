/*
 * Wraps ViewPager so that swiping between pages works only while slideable is true; otherwise both
 * touch interception and touch handling return false, and the pager does not act on the gesture.
 */
package com.zalnenix.commonmodule.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyViewPager extends ViewPager {

    /**
     * Starts false, so a new pager ignores swipes until setSlideable(true) is called.
     */
    private boolean slideable = false;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlideable(boolean slideable) {
        this.slideable = slideable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            if (!slideable) {
                return false;
            }
            return super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            // Any exception from the base interception is swallowed and reported as not
            // intercepting, which leaves the touch to the child views.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!slideable) {
            return false;
        }

        return super.onTouchEvent(ev);
    }
}
