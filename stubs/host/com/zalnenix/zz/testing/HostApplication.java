package com.zalnenix.zz.testing;

import java.lang.reflect.Field;

import com.zalnenix.zz.SophixStubApplication;
import com.zalnenix.zz.daolib.sharedprefrence.SharedPrefrenceServiceImpl;

import stubserver.StubServer;

/**
 * Host stand-in, not app code: the app's own application (robolectric.properties names this class),
 * started as on a device where the developer server screen had saved this machine's replacement server.
 * Before the app starts, it starts the in-process replacement server once per JVM and saves the host
 * under the same dev-mode settings that ServerListActivity.submit saves.
 */
public class HostApplication extends SophixStubApplication {

    private static StubServer server;

    public static synchronized StubServer server() {
        if (server == null) {
            server = new StubServer();
            server.start(0);
        }
        return server;
    }

    @Override
    public void onCreate() {
        newProcess();
        SharedPrefrenceServiceImpl settings = new SharedPrefrenceServiceImpl();
        settings.saveSwitchServerHost(this, server().baseUrl());
        settings.saveSwitchServerTag(this, "pub");
        settings.saveDevMode(this, true);
        super.onCreate();
    }

    /**
     * Robolectric runs each test's app start in the same class loader, where a device would start a new
     * process: the app's per-process singletons (the open database, the cached token, the activity stack,
     * ButterKnife's click debounce, which a test that ends right after a click leaves off) start afresh.
     */
    private static void newProcess() {
        reset("com.zalnenix.zz.daolib.database.AppDatabase", "instance", null);
        reset("com.zalnenix.zz.service.provider.DataProvider", "TOKEN", null);
        reset("com.zalnenix.zz.service.provider.DataProvider", "ACCOUNTID", null);
        reset("com.zalnenix.basereslib.app.AppManager", "instance", null);
        reset("butterknife.internal.DebouncingOnClickListener", "enabled", true);
    }

    private static void reset(String className, String field, Object value) {
        try {
            Field f = Class.forName(className).getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
