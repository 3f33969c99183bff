/*
 * Checks the profile tab against the user held in the server's store: name, balance and menus,
 * where two menus lead, and when a refresh event really reloads. openProfile switches to the 我的
 * tab and waits for a non-empty name, the sign that the profile answer has arrived. name and menu
 * read the fragment's views, and menu finds a row by its title and fails the test when none
 * matches. The second test edits the stored user directly on the server, so a reload can be told
 * apart from the data shown earlier.
 */
package com.zalnenix.zz.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Instrumentation;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.zalnenix.basereslib.rx.RxManager;
import com.zalnenix.zz.AppRun;
import com.zalnenix.zz.R;
import com.zalnenix.zz.app.activity.AboutActivity;
import com.zalnenix.zz.app.activity.MainTabActivity;
import com.zalnenix.zz.app.fragment.ProfileFragment;
import com.zalnenix.zz.testing.Host;
import com.zalnenix.zz.testing.HostApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** The profile tab: profile.userCenter's user and menus, where the menus lead, the refresh event; About. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private static ProfileFragment openProfile(MainTabActivity main) {
        AppRun.tapTab(main, "我的");
        ProfileFragment profile = AppRun.page(main, ProfileFragment.class);
        // The name view starts empty, so a non-empty text means the userCenter answer has been
        // bound.
        Host.waitFor(() -> name(profile).length() > 0);
        return profile;
    }

    private static String name(ProfileFragment profile) {
        return ((TextView) profile.getView().findViewById(R.id.tv_name)).getText().toString();
    }

    private static View menu(ProfileFragment profile, String title) {
        ViewGroup menus = profile.getView().findViewById(R.id.ll_content);
        for (int i = 0; i < menus.getChildCount(); i++) {
            View row = menus.getChildAt(i);
            // contentEquals compares the characters of the CharSequence from getText, which need
            // not be a String, so equals would not fit.
            if (title.contentEquals(((TextView) row.findViewById(R.id.tv_title)).getText())) {
                return row;
            }
        }
        // An AssertionError names the missing title, so the test fails here rather than with a
        // NullPointerException later.
        throw new AssertionError("no menu " + title);
    }

    @Test
    public void profileShowsTheUserAndItsMenusLeadOn() {
        ProfileFragment profile = openProfile(AppRun.login());
        assertEquals("张三", name(profile));
        Store.User user = HostApplication.server().store().userByMobile(AppRun.MOBILE);
        // balance is a BigDecimal, and setScale(2) pads it to two decimals, so a stored 88.5 is
        // expected on screen as 88.50; setScale(2) throws instead if the stored value has more
        // decimals. toPlainString keeps the text out of exponent form.
        assertEquals(user.balance.setScale(2).toPlainString(),
                ((TextView) profile.getView().findViewById(R.id.tv_balance)).getText().toString());
        // The check-update row shows the app's version in its extra text.
        assertEquals("V1.0.0", ((TextView) menu(profile, "检查更新").findViewById(R.id.tv_additional)).getText().toString());

        menu(profile, "检查更新").performClick();
        // The server has no newer version published here, so checking gives this toast once the
        // answer returns.
        Host.waitFor(() -> "已经是最新版本了~".equals(ShadowToast.getTextOfLatestToast()));

        menu(profile, "关于我们").performClick();
        AboutActivity about = Host.next(AboutActivity.class);
        String version = ((TextView) about.findViewById(R.id.tv_version)).getText().toString();
        // Only the ending is compared, so any label before the version passes.
        assertTrue(version, version.endsWith(" V1.0.0"));
    }

    @Test
    public void theRefreshEventReloadsTheProfileWhenItShowsAgain() {
        MainTabActivity main = AppRun.login();
        ProfileFragment profile = openProfile(main);
        Store.User user = HostApplication.server().store().userByMobile(AppRun.MOBILE);
        // The edit is made while holding the store's monitor, so it is ordered with any other code
        // that locks the store to read the user.
        synchronized (HostApplication.server().store()) {
            user.nickName = "张三丰";
        }
        new RxManager().post("refresh_profilefragment", true);
        Host.advance(100);
        // A hundred milliseconds after the event the old name is still shown, so posting the event
        // does not reload the profile by itself.
        assertEquals("张三", name(profile));
        // the tabs show again, e.g. back from the screen that changed the profile
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Pausing and resuming the activity is what makes the fragment act on the event and load
        // the profile again.
        instrumentation.callActivityOnPause(main);
        instrumentation.callActivityOnResume(main);
        Host.waitFor(() -> "张三丰".equals(name(profile)));
    }
}
