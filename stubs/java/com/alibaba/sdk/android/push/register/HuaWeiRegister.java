package com.alibaba.sdk.android.push.register;

import android.content.Context;

/**
 * Stand-in for the Aliyun push SDK's Huawei channel: there is no vendor channel here, so
 * registering does nothing.
 */
public class HuaWeiRegister {
    public static void register(Context context) {
    }
}
