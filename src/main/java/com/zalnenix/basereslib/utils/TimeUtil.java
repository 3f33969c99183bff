package com.zalnenix.basereslib.utils;

import android.content.Context;

/**
 * describe for：服务器时间校正
 * <p>
 * The difference between the server clock and the device clock is kept in SharedPreferences, so
 * request timestamps follow the server even when the device clock is off.
 */
public class TimeUtil {

    /**
     * Holds the server-minus-device difference in ms, not the server time itself.
     */
    private static final String SP_SERVICE_TIME_OFFSET = "/sp/main/servicetimeoffset";

    /**
     * 功能描述:记录服务器时间（毫秒），保存它与本机时间的差值
     */
    public static void saveServiceTime(Context context, long serviceTime) {
        // Example: server sends 1000500 while the device reads 1000000, so 500 is stored and later
        // added to the device clock.
        SharedPreferencesUtil.setEditor(context, SP_SERVICE_TIME_OFFSET, serviceTime - System.currentTimeMillis());
    }

    /**
     * 功能描述:当前时间（毫秒），按已保存的服务器时间差校正；未保存时为本机时间
     */
    public static long getCurrentTime(Context context) {
        // The 0 default gives plain device time until a server time has been saved.
        return System.currentTimeMillis() + SharedPreferencesUtil.getSharedPreferences(context, SP_SERVICE_TIME_OFFSET, 0L);
    }

    /**
     * 功能描述:清除服务器时间差，恢复使用本机时间
     */
    public static void cleanServiceTime(Context context) {
        SharedPreferencesUtil.removeSharedPreferences(context, SP_SERVICE_TIME_OFFSET);
    }
}
