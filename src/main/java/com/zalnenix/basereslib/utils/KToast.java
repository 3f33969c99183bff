/*
 * Shows toasts through the context kept by BaseApplication, so no Activity is needed; error and
 * warning use the long duration, success and info the short one.
 */
package com.zalnenix.basereslib.utils;

import android.widget.Toast;

import com.zalnenix.basereslib.app.BaseApplication;

/**
 * describe for：Toast提示，按类型区分调用处的语义（错误、警告、成功、普通信息）
 */
public class KToast {

    public static void error(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    public static void warning(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    public static void success(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void info(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    private static void show(String msg, int duration) {
        // Needs BaseApplication.onCreate to have run, since getAppContext is null before that.
        Toast.makeText(BaseApplication.getAppContext(), msg, duration).show();
    }
}
