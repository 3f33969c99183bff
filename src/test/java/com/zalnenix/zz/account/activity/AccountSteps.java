package com.zalnenix.zz.account.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenix.zz.AppRun;
import com.zalnenix.zz.R;
import com.zalnenix.zz.app.activity.MainTabActivity;
import com.zalnenix.zz.app.fragment.ProfileFragment;
import com.zalnenix.zz.service.daoservice.AccountDaoService;
import com.zalnenix.zz.testing.Host;
import com.zalnenix.zz.testing.HostApplication;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.AccountModule;
import stubserver.Store;

/** Steps the account tests share: logging a seed user in, the profile tab's menus, fields, taps and toasts. */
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
        ActivityController<MainTabActivity> main = next(MainTabActivity.class);
        Host.advance(700);
        return main;
    }

    static MainTabActivity login() {
        return login(AppRun.MOBILE, AppRun.PASSWORD).get();
    }

    /** Waits for the next screen the app starts and starts it. */
    static <T extends Activity> ActivityController<T> next(Class<T> expected) {
        final Intent[] started = new Intent[1];
        Host.waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        if (!expected.getName().equals(started[0].getComponent().getClassName())) {
            throw new AssertionError("started " + started[0].getComponent().getClassName() + ", expected " + expected.getName());
        }
        return Robolectric.buildActivity(expected, started[0]).setup();
    }

    /** Opens the "我的" tab and waits for its header and menus. */
    static ProfileFragment profileTab(MainTabActivity main) {
        click(find(main.findViewById(R.id.tl_tabs), "我的"));
        Host.waitFor(() -> profile(main) != null && ((ViewGroup) profile(main).getView().findViewById(R.id.ll_content)).getChildCount() > 0);
        return profile(main);
    }

    static ProfileFragment profile(MainTabActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ProfileFragment && f.getView() != null) {
                return (ProfileFragment) f;
            }
        }
        return null;
    }

    /** Opens the "我的" tab and taps the menu row with this title. */
    static void profileMenu(MainTabActivity main, String title) {
        click(find(profileTab(main).getView(), title));
    }

    /** The visible view with exactly this text under root, or null. */
    static TextView find(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view, or the nearest parent that listens for clicks. */
    static void click(View view) {
        View v = view;
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** A single tap on a list row as the list's touch listener receives it. */
    static void tap(RecyclerView rv, View row) {
        Host.advance(400);
        Rect r = new Rect(0, 0, row.getWidth(), row.getHeight());
        rv.offsetDescendantRectToMyCoords(row, r);
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.exactCenterX(), r.exactCenterY(), 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, r.exactCenterX(), r.exactCenterY(), 0));
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits for a toast with this text. */
    static void toast(String text) {
        Host.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps the screen's get-code link and returns the code the server's SMS stand-in sent. */
    static String requestCode(Activity activity, String mobile) {
        type(activity, mobileField(activity), mobile);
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
