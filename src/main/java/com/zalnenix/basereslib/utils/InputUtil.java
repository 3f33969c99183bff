/*
 * Hides the soft keyboard through InputMethodManager using a view's window token; the Activity
 * overload picks the focused view or the decor view and delegates.
 */
package com.zalnenix.basereslib.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * describe for：软键盘工具
 */
public class InputUtil {

    /**
     * 功能描述:隐藏Activity当前窗口的软键盘
     */
    public static void onHideInputSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // Without focus, the decor view still carries the window token, so hiding still works.
            view = activity.getWindow().getDecorView();
        }
        onHideInputSoftKeyboard(view);
    }

    /**
     * 功能描述:隐藏view所在窗口的软键盘
     */
    public static void onHideInputSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // A detached view has a null token, and then nothing is hidden.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
