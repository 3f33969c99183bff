package com.alibaba.sdk.android.push;

import android.content.Context;

/**
 * Stand-in for the Aliyun push SDK: the push service the app registers with and binds its account
 * to.
 */
public interface CloudPushService {
    void setDebug(boolean debug);

    void setLogLevel(int logLevel);

    void setNotificationSmallIcon(int iconId);

    void register(Context context, String appKey, String appSecret, CommonCallback callback);

    String getDeviceId();

    void bindAccount(String account, CommonCallback callback);

    void unbindAccount(CommonCallback callback);
}
