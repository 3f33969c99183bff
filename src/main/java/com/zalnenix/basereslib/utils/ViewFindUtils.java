/*
 * Returns a descendant view found by id, cast to whatever view type the caller assigns.
 */
package com.zalnenix.basereslib.utils;

import android.view.View;

/**
 * describe for：按id查找子view，返回类型由赋值处决定
 */
public class ViewFindUtils {

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View view, int id) {
        return (T) view.findViewById(id);
    }
}
