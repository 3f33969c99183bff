package com.zalnenix.zz.testing;

import android.content.Context;
import android.support.multidex.MultiDex;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host stand-in, not app code: on the devices this app runs on (API 21 and later) the VM loads every dex
 * itself and MultiDex.install does nothing. Robolectric's JVM doesn't pass MultiDex's VM check, so it
 * does nothing here too.
 */
@Implements(MultiDex.class)
public class ShadowMultiDex {

    @Implementation
    protected static void install(Context context) {
    }
}
