/*
 * Click listener that passes a click to onNoDoubleClick only when at least interval ms have passed
 * since the last click it let through.
 */
package com.zalnenix.basereslib.widget;

import android.view.View;

/**
 * describe for：防止重复点击的点击监听，间隔时间内的再次点击被忽略
 */
public abstract class OnNoDoubleClickListener implements View.OnClickListener {

    private static final int DEFAULT_INTERVAL = 500;

    private final int interval;
    // 0 lets the first click through whatever the clock reads.
    private long lastClickTime = 0;

    public OnNoDoubleClickListener() {
        this(DEFAULT_INTERVAL);
    }

    /**
     * @param interval 两次有效点击的最小间隔(毫秒)
     */
    public OnNoDoubleClickListener(int interval) {
        this.interval = interval;
    }

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        // Ignored clicks do not move lastClickTime, so they never extend the wait. With interval
        // 500, clicks at 1000, 1300 and 1500 pass, drop and pass: 1300 - 1000 = 300 is under 500,
        // while 1500 - 1000 = 500 is not.
        if (lastClickTime == 0 || now - lastClickTime >= interval) {
            lastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);
}
