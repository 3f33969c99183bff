/*
 * Static logging wrapper over android.util.Log, controlled by one process-wide isDebug flag. Each
 * method returns 0 and logs nothing when the flag is false or its input is null; otherwise it
 * returns the value from Log. Tags are either the fixed base tag or the base tag plus "." and a
 * caller-supplied sub-tag.
 */
package com.zalnenix.basereslib.utils;

import android.util.Log;

/***
 * 控制日志输出
 *
 */
public class LogHelper {
    /**
     * Base tag; sub-tag overloads extend it, so d("Net", msg) logs under "com.plusapp.sdk.Net".
     */
    private static final String TAG = "com.plusapp.sdk";
    /**
     * Static and shared by every method; it starts true, so logging stays on until
     * setIsDebug(false) is called.
     */
    protected static boolean isDebug = true;

    public static void setIsDebug(boolean isDebug) {
        LogHelper.isDebug = isDebug;
    }

    /**
     * Logs at info level under the literal tag "System.out" instead of the base tag.
     */
    public static int sys(String msg) {
        // A null message is skipped and gives the same 0 as disabled logging, so callers cannot
        // tell the two cases apart.
        if (msg == null) {
            return 0;
        }
        if (isDebug) {
            return Log.i("System.out", msg);
        }
        return 0;
    }

    public static int d(String msg) {
        if (msg == null) {
            return 0;
        }
        if (isDebug) {
            return Log.d(TAG, msg);
        }
        return 0;
    }

    public static int d(String tagSub, String msg) {
        if (msg == null) {
            return 0;
        }
        if (isDebug) {
            return Log.d(TAG + "." + tagSub, msg);
        }
        return 0;
    }

    public static int i(String tagSub, String msg) {
        if (msg == null) {
            return 0;
        }
        if (isDebug) {
            return Log.i(TAG + "." + tagSub, msg);
        }
        return 0;
    }

    public static int i(String msg) {
        if (msg == null) {
            return 0;
        }
        if (isDebug) {
            return Log.i(TAG, msg);
        }
        return 0;
    }

    public static int e(String tagSub, String msg) {
        if (msg == null) {
            return 0;
        }
        if (isDebug) {
            return Log.e(TAG + "." + tagSub, msg);
        }
        return 0;
    }

    public static int e(String msg) {
        if (msg == null) {
            return 0;
        }
        if (isDebug) {
            return Log.e(TAG, msg);
        }
        return 0;
    }

    public static int w(String tagSub, String msg) {
        if (msg == null) {
            return 0;
        }
        if (isDebug) {
            return Log.w(TAG + "." + tagSub, msg);
        }
        return 0;
    }

    public static int w(String msg) {
        if (msg == null) {
            return 0;
        }
        if (isDebug) {
            return Log.w(TAG, msg);
        }
        return 0;
    }

    public static int v(String tagSub, String msg) {
        if (msg == null) {
            return 0;
        }
        if (isDebug) {
            return Log.v(TAG + "." + tagSub, msg);
        }
        return 0;
    }

    /**
     * Only the exception's message is logged, not its stack trace; a null message is logged as
     * the text "null".
     */
    public static int w(String tagSub, Exception e) {
        if (e == null) {
            return 0;
        }
        if (isDebug) {
            return Log.w(TAG + "." + tagSub, String.valueOf(e.getMessage()));
        }
        return 0;
    }

    /**
     * Only both-null is skipped; with a null msg and an exception the text becomes "null." plus
     * the exception message.
     */
    public static int e(String tagSub, String msg, Exception e) {
        if (msg == null && e == null) {
            return 0;
        }
        if (isDebug) {
            // Appends only the exception message, not its stack trace, e.g. "load failed" with
            // message "timeout" gives "load failed.timeout".
            return Log.e(TAG + "." + tagSub, e != null ? msg + '.' + e.getMessage() : msg);
        }
        return 0;
    }

    /**
     * Passes tr straight to Log.e, so its stack trace is logged along with msg.
     */
    public static int e(String tagSub, String msg, Throwable tr) {
        if (msg == null && tr == null) {
            return 0;
        }
        if (isDebug) {
            return Log.e(TAG + "." + tagSub, msg, tr);
        }
        return 0;
    }
}
