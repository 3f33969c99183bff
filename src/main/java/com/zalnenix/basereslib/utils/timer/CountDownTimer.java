package com.zalnenix.basereslib.utils.timer;

import android.os.Handler;
import android.os.Looper;

/**
 * describe for：倒计时，回调都在主线程
 * <p>
 * start() calls onStart(), then after the delay onProgress(remaining ms) once per interval, from
 * the total down to 0, and then onStop(). cancel() stops it and calls onCancel(); destroy() stops
 * it without any callback, for owners that are going away.
 */
public abstract class CountDownTimer {

    private final long interval;
    private final long delay;
    private final long total;
    private long remaining;
    /**
     * The main looper puts every callback on the main thread, whichever thread calls start().
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Example: total 3000, interval 1000 reports 3000, 2000, 1000 and 0, then onStop. With
            // total 2500 it reports 2500, 1500, 500 and 0.
            onProgress(remaining);
            if (remaining <= 0) {
                onStop();
                return;
            }
            // Clamped so the last report is exactly 0 even when the total is not a multiple of the
            // interval.
            remaining = Math.max(0, remaining - interval);
            handler.postDelayed(this, interval);
        }
    };

    /**
     * @param interval 回调间隔(毫秒)
     * @param delay    开始计时前的等待(毫秒)
     * @param total    总时长(毫秒)
     */
    public CountDownTimer(int interval, int delay, int total) {
        // Interval must be above 0; at 0 the remaining time would never drop.
        this.interval = interval;
        this.delay = delay;
        this.total = total;
    }

    public CountDownTimer(int interval, int total) {
        this(interval, 0, total);
    }

    /**
     * 功能描述:开始倒计时；正在计时时重新从总时长开始
     */
    public void start() {
        // Clears a pending tick so a restart does not run two chains at once.
        handler.removeCallbacks(tick);
        remaining = total;
        onStart();
        handler.postDelayed(tick, delay);
    }

    public void cancel() {
        // onCancel runs even when no countdown is in progress.
        handler.removeCallbacks(tick);
        onCancel();
    }

    public void destroy() {
        handler.removeCallbacks(tick);
    }

    protected abstract void onStart();

    /**
     * @param remaining 剩余毫秒数
     */
    protected abstract void onProgress(long remaining);

    protected abstract void onStop();

    protected abstract void onCancel();
}
