/*
 * Static helpers that read app and device facts from the package manager, Build constants, the
 * telephony service and the default display. Each returns a plain value, and the class keeps no
 * state.
 */
package com.zalnenix.basereslib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * describe for：设备与应用信息
 */
public class DeviceInfoUtils {

    /**
     * 功能描述:应用版本名，读取失败返回""
     */
    public static String getVersionName(Context context) {
        try {
            // Flags 0 is enough because versionName is filled without extra flags.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 功能描述:读取AndroidManifest中application下的meta-data，没有时返回""
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null && metaData.get(key) != null) {
                // Any value type is turned into text, so an integer meta-data value 100 comes back
                // as "100".
                return String.valueOf(metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Only a lookup of the app's own package can fail here; it is logged and falls through
            // to "".
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 功能描述:手机型号
     */
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * 功能描述:操作系统类型
     */
    public static String getOsType() {
        return "android";
    }

    /**
     * 功能描述:系统版本号，如 9
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 功能描述:运营商名称，没有SIM卡时为""
     */
    public static String getCarrier(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A null service, as on devices without telephony, also gives "".
        return tm == null ? "" : tm.getNetworkOperatorName();
    }

    /**
     * 功能描述:屏幕宽度(px)
     */
    public static int getWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // getMetrics reports the size available to the app, which can leave out system decorations
        // such as the navigation bar.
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
}
