/*
 * Assembles the header maps that Http2Service attaches to requests. getStaticHeader gives app-wide
 * values, which Http2Service passes in when it builds the client. getHeader adds per-request
 * values: network type, timestamp, token, an optional body digest, and a nonce held in static
 * fields across calls. getWebHeader combines both kinds and adds a signature plus platform and
 * account ids. Device, time and token values are read through BaseApplication's context, so the
 * application must be initialised first.
 */
package com.zalnenix.zz.remote.http;

import android.text.TextUtils;

import com.zalnenix.basereslib.app.BaseApplication;
import com.zalnenix.basereslib.utils.DeviceInfoUtils;
import com.zalnenix.basereslib.utils.GsonUtil;
import com.zalnenix.basereslib.utils.NetWorkUtil;
import com.zalnenix.basereslib.utils.TimeUtil;
import com.zalnenix.basereslib.utils.security.Md5Util;
import com.zalnenix.zz.remote.http.sign.MessageDigestUtil;
import com.zalnenix.zz.remote.http.sign.SignUtil;
import com.zalnenix.zz.service.provider.DataProvider;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.UUID;

/**
 * http请求头部相关信息
 */

public class HeaderHelper {

    //请求体md5用的盐值
    private static final String MD5_SALT = "YOUR_MD5_SALT";

    //固定值
    public static final String APP_NAME = "FlightServicePlus";

    //md5串
    public static final String HTTP_HEADER_CONTENT_MD5 = "Content-MD5";
    //固定值
    public static final String X_CA_KEY = "X-Ca-Key";
    public static final String KEY = "YOUR_APP_KEY";
    //渠道名
    public static final String X_CA_APP_MARKET = "X-Ca-App-Market";
    //APP Name
    public static final String X_CA_APP_NAME = "X-Ca-App-Name";
    //环境标识
    public static final String X_CA_STAGE = "X-Ca-Stage";
    //app 版本号
    public static final String X_CA_APP_VERSION = "X-Ca-App-Version";
    //操作系统类型
    public static final String X_CA_OS = "X-Ca-OS";
    //操作系统版本
    public static final String X_CA_OS_VER = "X-Ca-OS-Ver";
    //设备型号
    public static final String X_CA_DEVICE_MODEL = "X-Ca-Device-Model";
    //网络类型
    public static final String X_CA_NETWORK = "X-Ca-Network";
    //TIMESTAMP
    public static final String X_CA_TIMESTAMP = "X-Ca-Timestamp";
    /**
     * TEMP_TIMESTAMP and NONCE are shared mutable state. getHeader sets both on its first call and
     * reads them on every later call, so requests inside the window reuse one nonce.
     */
    public static long TEMP_TIMESTAMP = 0L;
    //随机数
    public static String NONCE = "";
    //随机数有效时长
    public static final long DURATION = 15 * 60 * 1000;
    //accessToken
    public static final String X_CA_TOKEN = "X-Ca-Token";


    /*=========================================
    安卓专属;
    ===========================================*/
    //静态头信息
    public static HashMap<String, String> getStaticHeader() {
        // Returns a new map on each call; getClient hands it to the client builder, so these
        // values are taken when the client is created, not per request.
        HashMap<String, String> headers = new HashMap<>();
        headers.put(X_CA_APP_MARKET, DeviceInfoUtils.getMetaData(BaseApplication.getAppContext(), "PlusAppZz_CHANNEL"));
        headers.put(X_CA_STAGE, HttpPath.getHttpPath().httpTag);
        headers.put(X_CA_APP_VERSION, DeviceInfoUtils.getVersionName(BaseApplication.getAppContext()));
        headers.put(X_CA_APP_NAME, APP_NAME);
        headers.put(X_CA_OS, DeviceInfoUtils.getOsType());
        headers.put(X_CA_OS_VER, DeviceInfoUtils.getOsVersion());
        // The device model is URL-encoded with the platform default charset, so spaces and
        // reserved characters are encoded before they go into a header.
        headers.put(X_CA_DEVICE_MODEL, URLEncoder.encode(DeviceInfoUtils.getDeviceModel()));
        headers.put(X_CA_KEY, KEY);
        return headers;
    }

    public static HashMap<String, String> getHeader(Object params) {
        HashMap<String, String> headers = new HashMap<>();
        if (params != null) {
            String postBodyStr = GsonUtil.toJson(params);
            // Content-MD5 is added only when a body object is given. Gson turns the body into
            // JSON, which goes to Md5Util.getMD5StringSalt with MD5_SALT; an empty JSON string is
            // stored unchanged.
            headers.put(HTTP_HEADER_CONTENT_MD5, !TextUtils.isEmpty(postBodyStr) ? Md5Util.getMD5StringSalt(postBodyStr, MD5_SALT) : postBodyStr);
        }
        headers.put(X_CA_NETWORK, NetWorkUtil.networkType(BaseApplication.getAppContext()));
        headers.put(X_CA_TIMESTAMP, "" + TimeUtil.getCurrentTime(BaseApplication.getAppContext()));
        headers.put(X_CA_TOKEN, DataProvider.getToken(BaseApplication.getAppContext()));
        // The first call records the time and makes a 32-hex-character UUID without dashes. Later
        // calls replace NONCE once more than DURATION (15 × 60 × 1000 = 900000 ms) has passed
        // since that first time. TEMP_TIMESTAMP is not moved, so after those first 15 minutes
        // every call gets a new nonce.
        if (TEMP_TIMESTAMP == 0L) {
            TEMP_TIMESTAMP = TimeUtil.getCurrentTime(BaseApplication.getAppContext());
            NONCE = UUID.randomUUID().toString().replace("-", "");
        } else {
            if (TimeUtil.getCurrentTime(BaseApplication.getAppContext()) - TEMP_TIMESTAMP > DURATION) {
                NONCE = UUID.randomUUID().toString().replace("-", "");
            }
        }
        headers.put(X_CA_NONCE, NONCE);
        return headers;
    }


    //###################ios

    //平台id 固定值
    public static final String X_HANXI_PLATFORMID = "X-Hanxi-PlatformId";
    public static final String PLATFORMID = "YOUR_PLATFORM_ID";
    public static final String X_HANXI_PLATFORMACCOUNTID = "X-Hanxi-PlatformAccountId";
    //服务id
    public static final String X_HANXI_SERVICEID = "X-Hanxi-ServiceId";
    //随机数
    public static final String X_CA_NONCE = "X-Ca-Nonce";
    //签名
    public static final String X_CA_SIGNATURE = "X-Ca-Signature";


    /**
     * Unlike getHeader, generates a new nonce on every call and leaves the shared NONCE alone.
     */
    public static HashMap<String, String> getWebHeader() {
        HashMap<String, String> headers = getStaticHeader();
        headers.put(X_CA_NETWORK, NetWorkUtil.networkType(BaseApplication.getAppContext()));
        headers.put(X_CA_TIMESTAMP, "" + TimeUtil.getCurrentTime(BaseApplication.getAppContext()));
        headers.put(X_CA_TOKEN, DataProvider.getToken(BaseApplication.getAppContext()));
        headers.put(X_CA_NONCE, UUID.randomUUID().toString().replace("-", ""));
        // The string to sign joins token, nonce and app version with "==": token t, nonce n and
        // version v give "t==n==v". It is digested by base64AndMD5 before signForIos sees it
        // together with the headers so far.
        StringBuilder sb = new StringBuilder();
        sb.append(headers.get(X_CA_TOKEN));
        sb.append("==");
        sb.append(headers.get(X_CA_NONCE));
        sb.append("==");
        sb.append(headers.get(X_CA_APP_VERSION));
        String strToBeMac = MessageDigestUtil.base64AndMD5(sb.toString());
        headers.put(X_CA_SIGNATURE, SignUtil.signForIos(strToBeMac, headers));
        // Platform and account ids are added after signing, so they are not in the map while
        // signForIos runs.
        headers.put(X_HANXI_PLATFORMID, PLATFORMID);
        headers.put(X_HANXI_PLATFORMACCOUNTID, DataProvider.getAccountId(BaseApplication.getAppContext()));
        return headers;
    }

}
