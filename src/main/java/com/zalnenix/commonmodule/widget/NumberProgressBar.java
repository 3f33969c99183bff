/*
 * Draws a horizontal bar whose reached part, the percentage text and the unreached part sit side
 * by side in one row, centred vertically. setMax and setProgress only store values and invalidate;
 * onDraw derives all geometry from them on each draw, so the width left for the two bars is the
 * view's inner width less the text width and two gaps.
 */
package com.zalnenix.commonmodule.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.zalnenix.commonmodule.R;

/**
 * Horizontal progress bar with the percentage drawn at the end of the reached part:
 * reached bar, "NN%" text, then the unreached bar.
 */
public class NumberProgressBar extends View {

    /**
     * setMax ignores zero and negative values, so max stays positive for the divisions in onDraw.
     */
    private int max = 100;
    private int progress;

    private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float barHeight;
    private final float textOffset;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int primary = getResources().getColor(R.color.colorPrimary);
        reachedPaint.setColor(primary);
        unreachedPaint.setColor(Color.parseColor("#CCCCCC"));
        textPaint.setColor(primary);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        barHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        textOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
    }

    public void setMax(int max) {
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    /**
     * Values outside 0..max are clamped.
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Tall enough for the text when the layout gives wrap_content.
        int wanted = (int) (textPaint.descent() - textPaint.ascent()) + getPaddingTop() + getPaddingBottom();
        // getDefaultSize takes the width from the spec; resolveSize caps the wanted height at an
        // AT_MOST limit and uses an EXACTLY size as given.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer division truncates: progress 2 of max 3 gives 200 / 3 = 66%.
        String text = (progress * 100 / max) + "%";
        float textWidth = textPaint.measureText(text);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float centerY = getHeight() / 2f;
        // Example: width 300, no padding, text 30 wide, offset 4 gives 300 - 30 - 8 = 262 px
        // shared by both bars.
        float barSpace = right - left - textWidth - 2 * textOffset;
        // With that width and progress 50 of 100, reachedEnd is 131, the text starts at 135 and
        // the unreached bar runs from 169 to 300.
        float reachedEnd = left + barSpace * progress / max;

        // At progress 0 reachedEnd equals left, so no zero-width reached bar is drawn.
        if (reachedEnd > left) {
            canvas.drawRect(left, centerY - barHeight / 2, reachedEnd, centerY + barHeight / 2, reachedPaint);
        }
        float textStart = reachedEnd + textOffset;
        // Shifting the baseline by half of descent plus ascent centres the text's box on centerY.
        canvas.drawText(text, textStart, centerY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        float unreachedStart = textStart + textWidth + textOffset;
        // At full progress unreachedStart works out to exactly right, so the unreached bar is
        // skipped.
        if (unreachedStart < right) {
            canvas.drawRect(unreachedStart, centerY - barHeight / 2, right, centerY + barHeight / 2, unreachedPaint);
        }
    }
}
