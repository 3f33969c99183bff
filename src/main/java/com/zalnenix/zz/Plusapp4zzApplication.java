/*
 * Application startup: initApplication sets up push delivery in every process, then stops unless
 * the process name is null or equals the app package. In the main process it starts the router,
 * analytics and the server address, in that order. It then installs the crash handler and log
 * settings on a separate thread. initServer depends on the router being initialised first, because
 * it looks up its services through ARouter.getInstance().
 */
package com.zalnenix.zz;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.sdk.android.man.MANService;
import com.alibaba.sdk.android.man.MANServiceProvider;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.register.HuaWeiRegister;
import com.alibaba.sdk.android.push.register.MiPushRegister;
import com.zalnenix.basereslib.app.BaseApplication;
import com.zalnenix.basereslib.utils.DeviceInfoUtils;
import com.zalnenix.basereslib.utils.KToast;
import com.zalnenix.basereslib.utils.LogHelper;
import com.zalnenix.basereslib.utils.logger.LogUtils;
import com.zalnenix.commonmodule.exception.CrashHandler;
import com.zalnenix.zz.service.daoservice.DatabaseService;
import com.zalnenix.zz.service.http.HttpPathService;
import com.zalnenix.zz.service.sharedservice.SharedPrefrenceService;

/**
 ****************************************************************************************************
 * @Package: com.zalnenix.zz
 * @Description: Application子类，完成了Module的初始化
 ****************************************************************************************************
 */

public class Plusapp4zzApplication extends BaseApplication {

    private static final String TAG = "Plusapp4zzApplication";

    /**
     * Channel id used by createNotificationChannel; notifications posted to this id on Android 8
     * and later take the settings defined there.
     */
    private static final String NORMAL_NOTIFICATION = "normal.notification";

    @Override
    protected void initApplication() {
        //初始化阿里推送
        initCloudChannel(this);
        //判断是否是主进程
        String processName = getProcessName(this);
        // Push setup above runs before this check, so every process registers with the push
        // service; only the main process, or one whose name cannot be read, goes on.
        if (processName != null && !processName.equals("com.zalnenix.zz")) {
            return;
        }
        //初始化ARouter
        initARouter();
        //初始化统计数据
        initStatistics();
        //初始化文件系统
        initFile();
        //初始化服务器访问地址
        initServer();
        //初始化崩溃监测和日志监测
        new Thread() {
            @Override
            public void run() {
                // Runs off the main thread, so the crash handler and log level may not be in place
                // until after initApplication has returned.
                initException();
                initLog();
            }
        }.start();
    }


    /**
     * 初始化文件
     */
    private void initFile() {
    }

    /**
     * 初始化服务器访问地址
     */
    private void initServer() {
        // A null lookup means no HttpPathService was found through the router, which is reported
        // with an error toast instead of setting any path.
        HttpPathService httpPathService = ARouter.getInstance().navigation(HttpPathService.class);
        if (httpPathService != null) {
            SharedPrefrenceService sharedPrefrenceService = ARouter.getInstance().navigation(SharedPrefrenceService.class);
            // A saved host is used only in dev mode: a non-empty host and its tag replace the
            // default and return early, while an empty host falls through to initHttpPath(1).
            if (sharedPrefrenceService.getDevMode(getAppContext())) {
                String host = sharedPrefrenceService.getSwitchServerHost(getAppContext());
                String tag = sharedPrefrenceService.getSwitchServerTag(getAppContext());
                if (!TextUtils.isEmpty(host)) {
                    httpPathService.switchHttpPath(host);
                    httpPathService.switchHttpTag(tag);
                    return;
                }
            }
            httpPathService.initHttpPath(1);
        } else {
            KToast.error("服务器地址初始化失败");
        }
    }

    /**
     * 统计数据收集
     */
    private void initStatistics() {
        MANService manService = MANServiceProvider.getService();
        // Analytics crash reporting is turned off; crashes are handled by CrashHandler, installed
        // later in initException.
        manService.getMANAnalytics().turnOffCrashReporter();//关闭崩溃上报
        manService.getMANAnalytics().setChannel(DeviceInfoUtils.getMetaData(this,"PlusAppZz_CHANNEL"));//应用渠道
        manService.getMANAnalytics().init(this, getApplicationContext(), "YOUR_APP_KEY", "YOUR_APP_SECRET");
        manService.getMANAnalytics().turnOffAutoPageTrack();//禁用掉页面tracker
        manService.getMANAnalytics().setAppVersion(DeviceInfoUtils.getVersionName(this));//设置app版本号
    }

    /**
     * 阿里云推送，初始化各推送通道
     */
    private void initCloudChannel(final Context applicationContext) {
        //创建通知渠道
        createNotificationChannel();
        //小米通道需要app id和app key
        PushServiceFactory.init(applicationContext);
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.setDebug(false);
        pushService.setLogLevel(-1);
        pushService.setNotificationSmallIcon(R.mipmap.ic_launcher);
        // The callback only logs the outcome, so a failed registration lets startup carry on with
        // no retry.
        pushService.register(applicationContext, "YOUR_APP_KEY", "YOUR_APP_SECRET", new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                LogHelper.d(TAG, "init cloudchannel success");
            }
            @Override
            public void onFailed(String errorCode, String errorMessage) {
                LogHelper.d(TAG, "init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
            }
        });
        // Vendor channels are registered after the main push service, each with its own id and
        // key.
        MiPushRegister.register(applicationContext, "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY");
        HuaWeiRegister.register(applicationContext);
        LogHelper.d("MyMessageReceiver", "DeviceId - >" + pushService.getDeviceId());
    }

    /**
     * 创建正常的通知渠道
     */
    private void createNotificationChannel() {
        // NotificationChannel exists only from API 26, so on older versions no channel is created
        // and this method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 通知渠道的id
            String id = NORMAL_NOTIFICATION;
            // 用户可以看到的通知渠道的名字.
            CharSequence name = "normal";
            // 用户可以看到的通知渠道的描述
            String description = "normal notification";
            // High importance lets these notifications make sound and show as heads-up alerts
            // where the device allows it.
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(id, name, importance);
            // 配置通知渠道的属性
            mChannel.setDescription(description);
            // 设置通知出现时的闪灯（如果 android 设备支持的话）
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            // 设置通知出现时的震动（如果 android 设备支持的话）
            mChannel.enableVibration(true);
            // The array alternates off and on durations in milliseconds, starting with the wait
            // before the first vibration.
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            //最后在notificationmanager中创建该通知渠道
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Creating a channel whose id already exists does not add a second one, so this can
            // run on every start.
            mNotificationManager.createNotificationChannel(mChannel);
        }
    }

    /**
     * 初始化异常监控
     */
    private void initException() {
        //初始化应用崩溃监控
        CrashHandler.getInstance().init(this);
    }

    private void initLog(){
        // Turns LogHelper debug output off; this runs on the background thread started in
        // initApplication.
        LogHelper.setIsDebug(false);
        LogUtils.setLogLevel("PLUSAPPZZ");
    }

    /**
     * 初始化数据库
     */
    private void initDB() {
        DatabaseService databaseService = ARouter.getInstance().navigation(DatabaseService.class);
        if (databaseService != null) {
            databaseService.initDatabase(getAppContext());
        } else {
            KToast.error("数据库初始化失败");
        }
    }

    /**
     * 初始化ARouter框架
     */
    private void initARouter() {
        // Must run before initServer, which gets its services from the instance this sets up.
        ARouter.init(this);
    }
}
