package com.alibaba.sdk.android.man;

/**
 * Stand-in for the Aliyun mobile analytics (MAN) SDK: hands out the single analytics service.
 */
public class MANServiceProvider {
    private static final MANService SERVICE = new MANService();

    public static MANService getService() {
        return SERVICE;
    }
}
