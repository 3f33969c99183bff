package com.zalnenix.zz.testing;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import com.zalnenix.zz.SophixStubApplication;
import com.zalnenix.zz.daolib.sharedprefrence.SharedPrefrenceServiceImpl;

import stubserver.StubServer;

/**
 * Host stand-in, not app code: the app's own application (robolectric.properties names this class),
 * started as on a device where the developer server screen had saved this machine's replacement server.
 * Before the app starts, it starts a freshly seeded in-process replacement server and saves its host
 * under the same dev-mode settings that ServerListActivity.submit saves.
 */
public class HostApplication extends SophixStubApplication {

    private static StubServer server;

    /** The replacement server of the app's current run. */
    public static synchronized StubServer server() {
        return server;
    }

    /** Each app start (each test) gets a freshly seeded replacement server. */
    private static synchronized void startServer() {
        if (server != null) {
            server.stop();
        }
        server = new StubServer();
        server.start(0);
    }

    @Override
    public void onCreate() {
        newProcess();
        startServer();
        SharedPrefrenceServiceImpl settings = new SharedPrefrenceServiceImpl();
        settings.saveSwitchServerHost(this, server().baseUrl());
        settings.saveSwitchServerTag(this, "pub");
        settings.saveDevMode(this, true);
        super.onCreate();
    }

    /**
     * Robolectric runs each test's app start in the same class loader, where a device would start a new
     * process: the app's per-process singletons (the open database, the cached token, the activity stack,
     * the HTTP client, ARouter's routes and context, ButterKnife's click debounce, which a test that ends
     * right after a click leaves off, and the Alipay SDK's time of the last payment, which its guard against
     * a repeated payment within 3 s reads against a clock that starts again with each test) start afresh.
     */
    private static void newProcess() {
        reset("com.alibaba.android.arouter.launcher.ARouter", "hasInit", false);
        reset("com.alibaba.android.arouter.launcher._ARouter", "hasInit", false);
        try {
            Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
            clear.setAccessible(true);
            clear.invoke(null);
            Field clients = Class.forName("com.zalnenix.httplib.okhttp.SimpleRetrofit").getDeclaredField("sRetrofitManager");
            clients.setAccessible(true);
            ((android.util.SparseArray<?>) clients.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        reset("com.zalnenix.zz.daolib.database.AppDatabase", "instance", null);
        reset("com.zalnenix.zz.service.provider.DataProvider", "TOKEN", null);
        reset("com.zalnenix.zz.service.provider.DataProvider", "ACCOUNTID", null);
        reset("com.zalnenix.basereslib.app.AppManager", "instance", null);
        reset("butterknife.internal.DebouncingOnClickListener", "enabled", true);
        reset("com.alipay.sdk.m.y.c", "b", 0L);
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
