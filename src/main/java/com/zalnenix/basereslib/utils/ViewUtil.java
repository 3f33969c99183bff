/*
 * Small static helpers for pixel sizes from the display metrics and for null-or-empty checks on
 * strings and lists.
 */
package com.zalnenix.basereslib.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.List;

/**
 * describe for：view尺寸与判空工具
 */
public class ViewUtil {

    /**
     * 功能描述:dp转px（四舍五入）
     */
    public static int dip2Px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel. For example, at density 1.5, 3dp
        // gives 4.5 + 0.5 = 5 and 1dp gives 2.0, so 2. For negative input the cast truncates
        // toward zero, so -1dp at density 1.5 gives -1.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Widens to float so both overloads share one rounding rule.
     */
    public static int dip2Px(Context context, int dp) {
        return dip2Px(context, (float) dp);
    }

    /**
     * 功能描述:屏幕宽度(px)
     */
    public static int getWidth(Activity activity) {
        // getMetrics fills the fresh object in place; each call reads the current display again,
        // so it follows rotation.
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 功能描述:屏幕高度(px)
     */
    public static int getHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * 功能描述:null或""
     */
    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    /**
     * Exactly the negation of isEmpty(String), so a null string counts as empty.
     */
    public static boolean isNotEmpty(String str) {
        return !TextUtils.isEmpty(str);
    }

    /**
     * 功能描述:null或没有元素
     */
    public static boolean isEmpty(List<?> list) {
        // The null check comes first so a null list never reaches isEmpty().
        return list == null || list.isEmpty();
    }
}
