/*
 * Draws one filled bar from the left edge whose width and opacity both grow with progress, treated
 * as a percentage. The size cached in onSizeChanged feeds onDraw, and setProgress triggers the
 * redraw.
 */
package com.zalnenix.commonmodule.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class ProgressView extends View {

    /**
     * Set in onSizeChanged and read by onDraw; it stays 0 until the view has been sized.
     */
    private int mWidth;

    private int mHeight;

    private int progress;
    private Paint mPaint;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setDither(true);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(10);
        mPaint.setColor(Color.parseColor("#39FF8D"));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mWidth = w;
        mHeight = h;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * Does not invalidate, so the new color shows on the next redraw. Its alpha is replaced by the
     * progress-based alpha.
     */
    public void setColor(int color) {
        mPaint.setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With integer math, a progress of 50 on a 301-pixel-wide view gives alpha 100 and a width
        // of 15050/100 = 150. A progress of 100 fills the width at alpha 200.
        mPaint.setAlpha(progress * 200 / 100);
        canvas.drawRect(0, 0, mWidth * progress / 100, mHeight, mPaint);
        super.onDraw(canvas);
    }
}
