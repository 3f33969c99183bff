package com.alibaba.sdk.android.man;

/**
 * Stand-in for the Aliyun mobile analytics (MAN) SDK: gives access to the analytics settings.
 */
public class MANService {
    private final MANAnalytics analytics = new MANAnalytics();

    public MANAnalytics getMANAnalytics() {
        return analytics;
    }
}
