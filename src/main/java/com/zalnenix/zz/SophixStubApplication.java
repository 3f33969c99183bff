/*
 * Stub Application that loads hot-fix patches through SophixManager before handing control to
 * Plusapp4zzApplication, which the SophixEntry annotation on RealApplicationStub names.
 * attachBaseContext installs MultiDex, then configures and initialises the patch manager; onCreate
 * then asks for any newer patch.
 */
package com.zalnenix.zz;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.taobao.sophix.SophixApplication;
import com.taobao.sophix.SophixEntry;
import com.taobao.sophix.SophixManager;
import com.taobao.sophix.listener.PatchLoadStatusListener;

/**
 **************************************************************************************************
 * @Description: 阿里热修复子类
 **************************************************************************************************
 */

public class SophixStubApplication extends SophixApplication {
    private final String TAG = "SophixStubApplication";
    @Override
    public void onCreate() {
        super.onCreate();
        SophixManager.getInstance().queryAndLoadNewPatch();
    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed before initSophix so classes outside the main dex file can be
        // loaded during patch setup.
        MultiDex.install(this);
        initSophix();
    }
    private void initSophix() {
        // Stays 0.0.0 if the package lookup throws, since the catch block leaves the default in
        // place.
        String appVersion = "0.0.0";
        try {
            appVersion = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (Exception e) {
        }
        final SophixManager instance = SophixManager.getInstance();
        instance.setContext(this)
                .setAppVersion(appVersion)
                .setSecretMetaData("YOUR_APP_KEY", "YOUR_APP_SECRET", "YOUR_RSA_PRIVATE_KEY")
                .setEnableDebug(false)
                .setEnableFullLog()
                .setPatchLoadStatusStub(new PatchLoadStatusListener() {
                    @Override
                    public void onLoad(final int mode, final int code, final String info, final int handlerMode) {
                        // Code 1 is logged as a loaded patch and 12 as a preloaded one that needs
                        // a restart; all other codes are ignored.
                        if (code == 1) {
                            Log.i(TAG, "sophix load patch success!");
                        } else if (code == 12) {
                            Log.i(TAG, "sophix preload patch success. restart app to make effect.");
                        }
                    }
                }).initialize();
    }
    @Keep
    @SophixEntry(Plusapp4zzApplication.class)
    static class RealApplicationStub {}
}
