/*
 * Wraps one Snackbar so styling calls can be chained before show. Each styling method changes the
 * snackbar's view in place and returns the same wrapper.
 */
package com.zalnenix.basereslib.utils;

import android.support.design.widget.Snackbar;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * describe for：Snackbar链式工具，如 SnackbarUtils.Short(view, "提示").warning().messageCenter().show()
 */
public class SnackbarUtils {

    private static final int COLOR_WARNING = 0xFFFF9800;

    private final Snackbar snackbar;

    private SnackbarUtils(Snackbar snackbar) {
        this.snackbar = snackbar;
    }

    /**
     * 功能描述:短时显示的Snackbar，挂在view所在的界面上
     */
    public static SnackbarUtils Short(View view, String message) {
        return new SnackbarUtils(Snackbar.make(view, message, Snackbar.LENGTH_SHORT));
    }

    /**
     * 功能描述:警告样式（橙色背景）
     */
    public SnackbarUtils warning() {
        snackbar.getView().setBackgroundColor(COLOR_WARNING);
        return this;
    }

    /**
     * 功能描述:文字居中
     */
    public SnackbarUtils messageCenter() {
        // snackbar_text is the message TextView inside the design library's snackbar layout; both
        // gravity and text alignment are set so the text centres across its width.
        TextView message = (TextView) snackbar.getView().findViewById(android.support.design.R.id.snackbar_text);
        message.setGravity(Gravity.CENTER);
        message.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        return this;
    }

    public void show() {
        snackbar.show();
    }
}
