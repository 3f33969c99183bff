package com.zalnenix.zz.account.activity;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenix.zz.AppRun;
import com.zalnenix.zz.R;
import com.zalnenix.zz.app.activity.MainTabActivity;
import com.zalnenix.zz.service.daoservice.AccountDaoService;
import com.zalnenix.zz.testing.Host;
import com.zalnenix.zz.testing.HostApplication;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.AccountModule;
import stubserver.Store;

/** Steps the account tests share: logging a seed user in after the screens' clean-up, toasts, SMS codes, the server's users. */
final class AccountSteps {

    private AccountSteps() {
    }

    static AccountDaoService accounts() {
        return (AccountDaoService) ARouter.getInstance().build("/daoservice/account").navigation();
    }

    /**
     * Starts the app and returns the login screen once its clean-up has run: LoginPresenter.finishSplash
     * closes every other screen 700 ms after the login screen opens (a user takes longer to type).
     */
    static LoginActivity start() {
        LoginActivity login = AppRun.start();
        Host.advance(700);
        return login;
    }

    /**
     * Starts the app, logs this user in and returns the main tabs' controller (to pause and resume them),
     * after the tabs' own 700 ms clean-up (MainTabsPresenter.finishSplash) has closed the screens before them.
     */
    static ActivityController<MainTabActivity> login(String mobile, String password) {
        AppRun.typeAndLogin(start(), mobile, password);
        ActivityController<MainTabActivity> main = Host.nextController(MainTabActivity.class);
        Host.advance(700);
        return main;
    }

    static MainTabActivity login() {
        return login(AppRun.MOBILE, AppRun.PASSWORD).get();
    }

    /** Waits for a toast with this text. */
    static void toast(String text) {
        Host.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps the screen's get-code link and returns the code the server's SMS stand-in sent. */
    static String requestCode(Activity activity, String mobile) {
        Host.type(activity, mobileField(activity), mobile);
        activity.findViewById(R.id.tv_get_code).performClick();
        toast("验证码已发送");
        return HostApplication.server().lastSmsCode(mobile);
    }

    private static int mobileField(Activity activity) {
        return activity.findViewById(R.id.et_phone) != null ? R.id.et_phone : R.id.et_mobile;
    }

    static Store store() {
        return HostApplication.server().store();
    }

    /** Puts a seed user's password back (the server lives for the whole test run). */
    static void restorePassword(String mobile, String password) {
        synchronized (store()) {
            store().userByMobile(mobile).passwordHash = AccountModule.hash(password);
        }
    }
}
