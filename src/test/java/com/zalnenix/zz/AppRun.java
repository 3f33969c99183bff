package com.zalnenix.zz;

import android.widget.EditText;

import com.zalnenix.zz.account.activity.LoginActivity;
import com.zalnenix.zz.app.activity.MainTabActivity;
import com.zalnenix.zz.app.activity.SplashActivity;
import com.zalnenix.zz.testing.Host;

import org.robolectric.Robolectric;

/** The steps every job's test starts with: the app's start, the splash, and the login screen. */
public final class AppRun {

    public static final String MOBILE = "13800000001";
    public static final String PASSWORD = "123456";

    private AppRun() {
    }

    /** Starts the app at its launcher screen and returns the login screen the splash leads to. */
    public static LoginActivity start() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        return Host.next(LoginActivity.class);
    }

    /** Types the credentials and taps login. */
    public static void typeAndLogin(LoginActivity login, String mobile, String password) {
        ((EditText) login.findViewById(R.id.et_mobile)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }

    /** Starts the app and logs the seed user in; returns the main tabs. */
    public static MainTabActivity login() {
        typeAndLogin(start(), MOBILE, PASSWORD);
        return Host.next(MainTabActivity.class);
    }
}
