/*
 * Settings passed to the local service are only kept in fields, so debug mode, log level and the
 * small icon change nothing.
 */
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import java.util.UUID;

/**
 * Stand-in for the Aliyun push SDK: init(Context) creates a local push service that talks to no
 * server; its calls succeed at once and its device id is a random id kept in SharedPreferences.
 * getCloudPushService() is null until init has run.
 */
public class PushServiceFactory {
    private static CloudPushService cloudPushService;

    public static void init(Context context) {
        cloudPushService = new LocalPushService(context.getApplicationContext());
    }

    public static CloudPushService getCloudPushService() {
        return cloudPushService;
    }

    private static class LocalPushService implements CloudPushService {
        private static final String PREFS = "push_stand_in";
        private static final String KEY_DEVICE_ID = "device_id";

        private final Context context;
        private boolean debug;
        private int logLevel;
        private int notificationSmallIcon;
        private String account;

        LocalPushService(Context context) {
            this.context = context;
        }

        @Override
        public void setDebug(boolean debug) {
            this.debug = debug;
        }

        @Override
        public void setLogLevel(int logLevel) {
            this.logLevel = logLevel;
        }

        @Override
        public void setNotificationSmallIcon(int iconId) {
            this.notificationSmallIcon = iconId;
        }

        @Override
        public void register(Context context, String appKey, String appSecret, CommonCallback callback) {
            // Calls back at once on the calling thread and ignores the key and secret, where the
            // SDK answers later, after reaching its server.
            callback.onSuccess("success");
        }

        @Override
        public String getDeviceId() {
            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            String deviceId = prefs.getString(KEY_DEVICE_ID, null);
            if (deviceId == null) {
                deviceId = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString(KEY_DEVICE_ID, deviceId).apply();
            }
            return deviceId;
        }

        @Override
        public void bindAccount(String account, CommonCallback callback) {
            this.account = account;
            callback.onSuccess("success");
        }

        @Override
        public void unbindAccount(CommonCallback callback) {
            this.account = null;
            callback.onSuccess("success");
        }
    }
}
