package com.zalnenix.basereslib.utils.logger;

import android.util.Log;

/**
 * describe for：日志输出
 */
public class LogUtils {

    /**
     * The tag for messages logged without one; the app sets it once at start-up.
     */
    private static String defaultTag = "LogUtils";

    /**
     * 功能描述:设置日志标记，不带tag的日志用它输出（应用启动时传入应用名，如 "PLUSAPPZZ"）
     */
    public static void setLogLevel(String tag) {
        defaultTag = tag;
    }

    /**
     * Uses the tag from the latest setLogLevel call, or "LogUtils" before any call.
     */
    public static void d(String msg) {
        d(defaultTag, msg);
    }

    /**
     * 功能描述:debug日志，msg为null时不输出
     */
    public static void d(String tag, String msg) {
        // android.util.Log does not accept a null message, so null is skipped instead of logged.
        if (msg != null) {
            Log.d(tag, msg);
        }
    }

    /**
     * 功能描述:error日志，msg为null时不输出
     */
    public static void e(String tag, String msg) {
        if (msg != null) {
            Log.e(tag, msg);
        }
    }
}
