/*
 * Reads connectivity and Wi-Fi details from system services. Both connectivity queries go through
 * getActiveNetworkInfo, which yields null when the service or an active network is missing, and
 * they treat null as no connection.
 */
package com.zalnenix.basereslib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

/**
 * describe for：网络状态工具
 */
public class NetWorkUtil {

    /**
     * 功能描述:当前是否有可用网络连接
     */
    public static boolean isNetConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * 功能描述:网络类型：WIFI、2G、3G、4G、5G，未联网为NONE，其他为UNKNOWN
     */
    public static String networkType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // An active network that is still connecting also counts as NONE.
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        // Ethernet, Bluetooth and other non-mobile types end here.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "UNKNOWN";
        }
        // The mobile subtype decides the generation: for example, NETWORK_TYPE_EDGE gives 2G and
        // NETWORK_TYPE_LTE gives 4G.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                // Every other subtype, including UMTS, HSPA, EVDO and unknown ones, is reported as
                // 3G.
                return "3G";
        }
    }

    /**
     * 功能描述:WLAN网卡MAC地址；Android 6.0起系统对应用只返回 02:00:00:00:00:00
     */
    public static String getMac(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return null;
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // Null when the service or connection info is unavailable.
        return wifiInfo == null ? null : wifiInfo.getMacAddress();
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
