/*
 * Collects device and app facts and flattens them into string parameters for requests. Build-time
 * values (model, OS type, OS version) are read when the object is constructed. The rest are read
 * from the Activity by getDeviceInfo, which getDeviceInfoParams calls before it builds its map.
 */
package com.zalnenix.zz.app.domain;

import android.app.Activity;

import com.zalnenix.basereslib.utils.DeviceInfoUtils;
import com.zalnenix.basereslib.utils.NetWorkUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 设备信息
 */

public class DeviceInfo {
    /**
     * Nothing in this class assigns appType, so it is always 0 here.
     */
    private int appType = 0;
    /**
     * 版本名称
     */
    private String appVersion;
    /**
     * 手机型号
     */
    private String deviceModel = DeviceInfoUtils.getDeviceModel();
    /**
     * 操作系统android/ios
     */
    private String mobileOs = DeviceInfoUtils.getOsType();
    /**
     * 操作系统版本号
     */
    private String mobileOsVersion = DeviceInfoUtils.getOsVersion();
    /**
     * 物理地址
     */
    private String uuid;
    /**
     * 手机运营商
     */
    private String carrier;
    /*
     * 屏幕分辨率
     */
    private String resolution;

    /**
     * Fills the context-dependent fields from the application context, then returns this instance
     * so calls can be chained.
     */
    public DeviceInfo getDeviceInfo(Activity activity) {
        appVersion = DeviceInfoUtils.getVersionName(activity.getApplicationContext());
        uuid = NetWorkUtil.getMac(activity.getApplicationContext());
        carrier = DeviceInfoUtils.getCarrier(activity.getApplicationContext());
        // Built as width, then "*", then height, e.g. "1080*1920".
        resolution = DeviceInfoUtils.getWidth(activity) + "*" + DeviceInfoUtils.getHeight(activity);
        return this;
    }

    /**
     * 获取设备信息关联的参数
     *
     * @param activity
     * @return
     */
    public Map<String, String> getDeviceInfoParams(Activity activity) {
        // Must run first; otherwise the later fields would still be null and reach the map as the
        // text "null".
        getDeviceInfo(activity);
        Map<String, String> map = new HashMap<String, String>();
        // The "" + value concatenation turns numbers to text and turns a null field into the
        // string "null", so no map value is ever null.
        map.put("appType", "" + getAppType());
        map.put("appVersion", "" + getAppVersion());
        map.put("deviceModel", "" + getDeviceModel());
        map.put("mobileOs", "" + getMobileOs());
        map.put("mobileOsVersion", "" + getMobileOsVersion());
        map.put("uuid", "" + getUuid());
        map.put("carrier", "" + getCarrier());
        map.put("resolution", "" + getResolution());
        return map;
    }

    public int getAppType() {
        return appType;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDeviceModel() {
        return this.deviceModel;
    }

    public String getMobileOs() {
        return this.mobileOs;
    }

    public String getMobileOsVersion() {
        return this.mobileOsVersion;
    }

    public String getUuid() {
        return uuid;
    }

    public String getCarrier() {
        return carrier;
    }

    public String getResolution() {
        return resolution;
    }

}
