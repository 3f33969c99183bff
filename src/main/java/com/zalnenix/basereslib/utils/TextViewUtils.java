/*
 * Builds styled text in a TextView. setText forwards two segments to setMultiText, which appends
 * each segment to one builder and spans it with its own colour and absolute size. A separate
 * helper sets a left compound drawable.
 */
package com.zalnenix.basereslib.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * describe for：TextView多样式文字
 * <p>
 * Colours are colour resource ids and sizes are in sp.
 */
public class TextViewUtils {

    /**
     * 功能描述:两段文字分别设置颜色和字号，如价格 "¥" + "12.00"
     */
    public static void setText(Context context, TextView textView, String text1, String text2,
                               int colorRes1, int colorRes2, int sizeSp1, int sizeSp2) {
        setMultiText(context, textView, new String[]{text1, text2},
                new int[]{colorRes1, colorRes2}, new int[]{sizeSp1, sizeSp2});
    }

    /**
     * 功能描述:多段文字依次设置颜色和字号，三个数组按下标对应
     */
    public static void setMultiText(Context context, TextView textView, String[] texts, int[] colorRes, int[] sizesSp) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // texts drives the loop, so colorRes and sizesSp need at least as many entries; extra
        // entries in them are ignored.
        for (int i = 0; i < texts.length; i++) {
            int start = builder.length();
            // A null segment becomes empty and gets a zero-length span that shows nothing.
            builder.append(texts[i] == null ? "" : texts[i]);
            int end = builder.length();
            // EXCLUSIVE_EXCLUSIVE keeps text appended later from inheriting this segment's span.
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes[i])),
                    start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Uses density and the user's font scale: 14 sp at density 3 and scale 1.0 gives 42
            // px.
            int sizePx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sizesSp[i],
                    context.getResources().getDisplayMetrics());
            // AbsoluteSizeSpan(int) takes pixels, hence the conversion above.
            builder.setSpan(new AbsoluteSizeSpan(sizePx), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(builder);
    }

    /**
     * 功能描述:设置左侧图标
     *
     * @param drawablePadding 图标与文字间距(px)
     */
    public static void setTextViewDrawableLeft(Context context, TextView textView, int drawableRes, int drawablePadding) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        // setCompoundDrawables draws only with bounds set, here the drawable's intrinsic size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // Any top, right or bottom drawables are replaced with none.
        textView.setCompoundDrawables(drawable, null, null, null);
        textView.setCompoundDrawablePadding(drawablePadding);
    }
}
