package com.zalnenix.zz.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * The start command (README), not a test: runs the app as a user starts it, against the replacement
 * server that HostApplication starts. It starts the launcher activity from the manifest, then each
 * activity the app asks for, lets the main looper run, prints each screen's visible text and saves a
 * PNG of it under target/screens. It stops when the app asks for nothing more for a few seconds.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("replacement server at " + HostApplication.server().baseUrl());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(cls, launch).setup().visible().get();
        for (int shown = 1; screen != null && shown <= 10; shown++) {
            Activity current = screen;
            screen = null;
            boolean printed = false;
            for (int turn = 0; turn < 100 && screen == null; turn++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(30);
                Intent next = shadowOf(app).getNextStartedActivity();
                if (!printed && (turn == 20 || next != null)) {
                    show(current, shown);
                    printed = true;
                }
                if (next != null && next.getComponent() != null) {
                    Class<? extends Activity> nextCls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    screen = Robolectric.buildActivity(nextCls, next).setup().visible().get();
                }
            }
        }
    }

    private static void show(Activity activity, int index) throws Exception {
        String name = index + "-" + activity.getClass().getSimpleName();
        System.out.println("=== screen " + name + " -> " + Host.screenshot(activity, name));
        for (String text : Host.texts(activity)) {
            System.out.println("    " + text);
        }
    }
}
