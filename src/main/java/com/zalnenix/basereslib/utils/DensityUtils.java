/*
 * Converts dp to pixels by the screen density, rounding by adding 0.5 before truncation: 10 dp at
 * density 2.75 is 27.5, which gives 28.
 */
package com.zalnenix.basereslib.utils;

import android.content.Context;

/**
 * describe for：尺寸单位换算
 */
public class DensityUtils {

    /**
     * 功能描述:dp转px（四舍五入）
     */
    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
