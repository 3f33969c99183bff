/*
 * Tests MainTabActivity after login. Switching tabs keeps the same fragment instances and views. A
 * tab the app has no page for does not shift later tabs onto the wrong pages. Two Backs exit, and
 * a system notice broadcast ends in a dialog. The notice test compares the receivers registered
 * for custom.sysNotice before and after login to find the one the main screen added, then hands it
 * the last sent broadcast with the activity as context.
 */
package com.zalnenix.zz.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.google.gson.JsonParser;
import com.zalnenix.commonmodule.comm.WindowDialogManager;
import com.zalnenix.zz.AppRun;
import com.zalnenix.zz.R;
import com.zalnenix.zz.app.activity.MainTabActivity;
import com.zalnenix.zz.app.fragment.HomeFragment;
import com.zalnenix.zz.app.fragment.MsgCategoryFragment;
import com.zalnenix.zz.testing.Host;
import com.zalnenix.zz.testing.HostApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The main tabs: pages kept across tab switches, double Back to exit, the system notice. */
@RunWith(RobolectricTestRunner.class)
public class MainTabTest {

    @Test
    public void switchingTabsKeepsEachPage() {
        MainTabActivity main = AppRun.login();
        ViewPager pages = main.findViewById(R.id.viewpager);
        // The fragment and its view are kept so the test can show after switching back that
        // neither was recreated.
        HomeFragment home = AppRun.page(main, HomeFragment.class);
        View homeView = home.getView();
        AppRun.tapTab(main, "消息");
        Host.waitFor(() -> pages.getCurrentItem() == 2);
        MsgCategoryFragment messages = AppRun.page(main, MsgCategoryFragment.class);
        // Waits until the messages page has created its child fragments before leaving it.
        Host.waitFor(() -> messages.getChildFragmentManager().getFragments().size() > 0);
        AppRun.tapTab(main, "首页");
        Host.waitFor(() -> pages.getCurrentItem() == 0);
        assertSame(home, AppRun.page(main, HomeFragment.class));
        assertSame(homeView, home.getView());
        assertSame(messages, AppRun.page(main, MsgCategoryFragment.class));
    }

    @Test
    public void aTabWithoutAPageLeavesTheLaterTabsOnTheirOwnPages() {
        // the server's second tab is one the app has no page for
        HostApplication.server().seed("tabbar").getAsJsonArray()
                .set(1, JsonParser.parseString("{\"title\": \"服务\", \"rel\": \"main.service\"}"));
        // With 服务 as the second tab and no page for it, 消息 lands on pager item 1 rather than 2.
        // Tapping 服务 then leaves the pager where it is.
        MainTabActivity main = AppRun.login();
        ViewPager pages = main.findViewById(R.id.viewpager);
        AppRun.tapTab(main, "消息");
        Host.waitFor(() -> pages.getCurrentItem() == 1);
        AppRun.tapTab(main, "服务");
        assertEquals(1, pages.getCurrentItem());
    }

    @Test
    public void aSecondBackWithinTwoSecondsExits() {
        MainTabActivity main = AppRun.login();
        // The first Back only shows the toast. The second one, sent right after, finishes the
        // activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void aSystemNoticeShowsItsTitleAndMessageInADialog() {
        // Receivers that exist before login are recorded so that the ones the main screen adds can
        // be told apart.
        List<BroadcastReceiver> manifestOnes = noticeReceivers();
        MainTabActivity main = AppRun.login();
        WindowDialogManager.notice(main.getApplicationContext(), "系统公告", "今晚22:00起系统维护");
        List<Intent> sent = shadowOf(main.getApplication()).getBroadcastIntents();
        // The notice is the last broadcast sent, and it is addressed to the app's own package.
        Intent notice = sent.get(sent.size() - 1);
        assertEquals(main.getPackageName(), notice.getPackage());
        // Host part: a device hands the receiver an activity registered the broadcast with that activity as
        // its context (Robolectric passes the sender's context, which shows nothing), so it is handed over here.
        List<BroadcastReceiver> mainOnes = noticeReceivers();
        mainOnes.removeAll(manifestOnes);
        // Login must add exactly one receiver for the notice action.
        assertEquals(1, mainOnes.size());
        mainOnes.get(0).onReceive(main, notice);
        Dialog dialog = Host.dialog();
        assertEquals("系统公告", Host.text(dialog, android.support.v7.appcompat.R.id.alertTitle));
        assertEquals("今晚22:00起系统维护", Host.text(dialog, android.R.id.message));
    }

    /** The receivers registered now for the system notice. */
    private static List<BroadcastReceiver> noticeReceivers() {
        List<BroadcastReceiver> found = new ArrayList<>();
        // Matches by action only and returns every registration that has it, in registration
        // order.
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (w.getIntentFilter().matchAction("custom.sysNotice")) {
                found.add(w.getBroadcastReceiver());
            }
        }
        return found;
    }
}
