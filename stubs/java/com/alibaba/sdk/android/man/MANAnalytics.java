/*
 * Fields only hold what they are given and nothing here reads them; init also ignores its context
 * argument, where the SDK's init starts analytics.
 */
package com.alibaba.sdk.android.man;

import android.app.Application;
import android.content.Context;

/**
 * Stand-in for the Aliyun mobile analytics (MAN) SDK: keeps the settings it is given and sends
 * nothing anywhere.
 */
public class MANAnalytics {
    private boolean crashReporterOn = true;
    private boolean autoPageTrackOn = true;
    private String channel;
    private String appVersion;
    private Application application;
    private String appKey;
    private String appSecret;

    public void turnOffCrashReporter() {
        crashReporterOn = false;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void init(Application application, Context context, String appKey, String appSecret) {
        this.application = application;
        this.appKey = appKey;
        this.appSecret = appSecret;
    }

    public void turnOffAutoPageTrack() {
        autoPageTrackOn = false;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}
