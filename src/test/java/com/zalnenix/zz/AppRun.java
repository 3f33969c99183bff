package com.zalnenix.zz;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnenix.commonmodule.widget.recyclerview.BaseQuickAdapter;
import com.zalnenix.zz.account.activity.LoginActivity;
import com.zalnenix.zz.app.activity.MainTabActivity;
import com.zalnenix.zz.app.activity.SplashActivity;
import com.zalnenix.zz.app.fragment.ProfileFragment;
import com.zalnenix.zz.testing.Host;

import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

/**
 * The steps every job's test starts with (the app's start, the splash, the login screen) and the app's
 * shared ways on: the main tabs, the profile menus, the rows of the app's lists, tabbed list pages.
 */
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
        return login(MOBILE, PASSWORD);
    }

    /** Starts the app and logs this user in; returns the main tabs. */
    public static MainTabActivity login(String mobile, String password) {
        typeAndLogin(start(), mobile, password);
        return Host.next(MainTabActivity.class);
    }

    /** Taps the bottom tab with this title. */
    public static void tapTab(MainTabActivity main, String title) {
        TextView tab = Host.find(main.findViewById(R.id.tl_tabs), title);
        if (tab == null) {
            throw new AssertionError("no tab " + title);
        }
        Host.click(tab);
    }

    /** The page (fragment) of this class, with its view, among the screen's fragments. */
    public static <T extends Fragment> T page(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Opens the "我的" tab and waits for its header and menus. */
    public static ProfileFragment profileTab(MainTabActivity main) {
        tapTab(main, "我的");
        ProfileFragment profile = page(main, ProfileFragment.class);
        Host.waitFor(() -> ((ViewGroup) profile.getView().findViewById(R.id.ll_content)).getChildCount() > 0);
        return profile;
    }

    /** Opens the "我的" tab and taps the menu row with this title. */
    public static void profileMenu(MainTabActivity main, String title) {
        View profile = profileTab(main).getView();
        Host.waitFor(() -> Host.find(profile, title) != null);
        Host.click(Host.find(profile, title));
    }

    /** The data of a list's adapter, or null while it has none. */
    @SuppressWarnings("unchecked")
    public static <T> List<T> data(RecyclerView list) {
        return list.getAdapter() == null ? null : ((BaseQuickAdapter<T, ?>) list.getAdapter()).getData();
    }

    /** The first data position whose row shows text as one of its lines, or -1. */
    public static int rowWith(RecyclerView list, String text) {
        for (int i = 0; i < data(list).size(); i++) {
            for (String t : Host.texts(Host.row(list, i))) {
                if (Arrays.asList(t.split("\n")).contains(text)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /** Waits for a row of the screen's lists that shows text, and returns it. */
    public static View rowOf(Activity activity, String text) {
        final View[] found = new View[1];
        Host.waitFor(() -> {
            for (RecyclerView list : Host.find(activity.getWindow().getDecorView(), RecyclerView.class)) {
                int row = list.getAdapter() instanceof BaseQuickAdapter ? rowWith(list, text) : -1;
                if (row >= 0) {
                    found[0] = Host.row(list, row);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * Shows the tab's page of a tabbed screen (a swipe to it, without the animation) and returns the list of
     * that page, a fragment of this type.
     */
    public static RecyclerView pageList(FragmentActivity activity, int tab, Class<? extends Fragment> type) {
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        Host.waitFor(() -> tabs.getTabCount() > tab);
        pager.setCurrentItem(tab, false);
        final RecyclerView[] list = new RecyclerView[1];
        Host.waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                View page = f.getView();
                if (type.isInstance(f) && page != null && page.getLeft() == tab * page.getWidth()) {
                    list[0] = page.findViewById(R.id.recyclerView);
                }
            }
            return list[0] != null && tabs.getSelectedTabPosition() == tab;
        });
        return list[0];
    }
}
