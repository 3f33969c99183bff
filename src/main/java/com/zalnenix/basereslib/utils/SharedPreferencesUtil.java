/*
 * Static get, set and remove helpers over one private preferences file. Each call fetches the file
 * by name, and writes use apply, so they land in memory at once and reach disk in the background;
 * a read right after a write sees the new value.
 */
package com.zalnenix.basereslib.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * describe for：SharedPreferences读写，所有数据存在同一个文件 sp_main 中
 * (the keys callers use are "/sp/main/..." paths)
 */
public class SharedPreferencesUtil {

    public static final String FILE_NAME = "sp_main";

    private static SharedPreferences getSp(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void setEditor(Context context, String key, String value) {
        getSp(context).edit().putString(key, value).apply();
    }

    public static void setEditor(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).apply();
    }

    public static void setEditor(Context context, String key, long value) {
        // A key must be read with its written type: calling the String getter on a key written
        // here as a long throws ClassCastException.
        getSp(context).edit().putLong(key, value).apply();
    }

    /**
     * 功能描述:读取字符串，没有时返回默认值
     */
    public static String getSharedPreferences(Context context, String key, String defValue) {
        // defValue is returned only when the key is absent.
        return getSp(context).getString(key, defValue);
    }

    public static boolean getSharedPreferences(Context context, String key, boolean defValue) {
        return getSp(context).getBoolean(key, defValue);
    }

    public static long getSharedPreferences(Context context, String key, long defValue) {
        return getSp(context).getLong(key, defValue);
    }

    public static void removeSharedPreferences(Context context, String key) {
        // Removing an absent key does nothing.
        getSp(context).edit().remove(key).apply();
    }
}
