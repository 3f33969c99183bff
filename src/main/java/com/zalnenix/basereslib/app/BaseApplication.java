package com.zalnenix.basereslib.app;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.support.multidex.MultiDexApplication;

import com.squareup.leakcanary.RefWatcher;

import java.util.List;

/**
 * describe for：Application基类，保存全局Context，子类在initApplication中完成初始化
 */
public class BaseApplication extends MultiDexApplication {

    private static Context appContext;

    /**
     * Kept static rather than looked up through a context: behind the hot-fix stub a context's
     * application is the stub, not this class. Only the leak watcher's API is on the class path
     * (no heap analyzer), so watching is switched off.
     */
    private static RefWatcher refWatcher = RefWatcher.DISABLED;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before initApplication so that subclass init can already call getAppContext(). It is
        // null until onCreate runs.
        appContext = this;
        initApplication();
    }

    /**
     * 功能描述:子类初始化入口，在onCreate中调用
     */
    protected void initApplication() {

    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * The context argument is not used; every call returns the same static watcher.
     */
    public static RefWatcher getRefWatcher(Context context) {
        return refWatcher;
    }

    /**
     * 功能描述:获取当前进程名，找不到时返回null
     */
    public static String getProcessName(Context context) {
        // Returns null when the service, its process list or a matching pid is missing.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }
}
