package com.taobao.sophix;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;

import java.lang.reflect.Method;

/**
 * Stand-in for the Aliyun hot-fix (Sophix) SDK: the manifest's application class. It creates the
 * real application named by the @SophixEntry on one of its (or its superclasses') nested classes, attaches it to the same
 * base context, and forwards onCreate and the other application callbacks to it.
 */
public class SophixApplication extends Application {
    private Application realApplication;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        realApplication = createRealApplication();
        try {
            // ContextWrapper.attachBaseContext is protected, so it is reached through reflection.
            Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
            attach.setAccessible(true);
            attach.invoke(realApplication, base);
        } catch (Exception e) {
            throw new RuntimeException("cannot attach " + realApplication.getClass().getName(), e);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        realApplication.onCreate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        realApplication.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        realApplication.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        realApplication.onTrimMemory(level);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        realApplication.onTerminate();
    }

    private Application createRealApplication() {
        for (Class<?> cls = getClass(); cls != SophixApplication.class; cls = cls.getSuperclass()) {
            for (Class<?> nested : cls.getDeclaredClasses()) {
                SophixEntry entry = nested.getAnnotation(SophixEntry.class);
                if (entry != null) {
                    try {
                        return entry.value().getDeclaredConstructor().newInstance();
                    } catch (Exception e) {
                        throw new RuntimeException("cannot create " + entry.value().getName(), e);
                    }
                }
            }
        }
        throw new IllegalStateException(getClass().getName() + " has no nested class marked @SophixEntry");
    }
}
