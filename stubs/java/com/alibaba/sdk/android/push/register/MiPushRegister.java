package com.alibaba.sdk.android.push.register;

import android.content.Context;

/**
 * Stand-in for the Aliyun push SDK's Xiaomi channel: there is no vendor channel here, so
 * registering does nothing.
 */
public class MiPushRegister {
    public static void register(Context context, String appId, String appKey) {
    }
}
