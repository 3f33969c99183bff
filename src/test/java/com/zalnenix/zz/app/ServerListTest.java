/*
 * Reaches the hidden server-switch screen from About and checks how it treats a typed host and
 * code. type fills the EditText of a TextInputLayout, button finds a Button by its label among the
 * siblings of the current-host text, and tap clicks it and returns the toast that follows. A
 * second StubServer, started with port 0 and read back through baseUrl, lets a successful test and
 * the saved host be told apart from the app's own server. The finally block stops that server
 * however the test ends.
 */
package com.zalnenix.zz.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenix.zz.AppRun;
import com.zalnenix.zz.R;
import com.zalnenix.zz.app.activity.AboutActivity;
import com.zalnenix.zz.app.activity.ServerListActivity;
import com.zalnenix.zz.service.daoservice.AccountDaoService;
import com.zalnenix.zz.service.sharedservice.SharedPrefrenceService;
import com.zalnenix.zz.testing.Host;
import com.zalnenix.zz.testing.HostApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * The developer server switch, opened by three quick taps on the About logo: with its code, a typed host is
 * tested and saved as the dev-mode server.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerListTest {

    private static void type(ServerListActivity screen, int field, String text) {
        ((TextInputLayout) screen.findViewById(field)).getEditText().setText(text);
    }

    /** The button with this label (the buttons call the screen's methods through android:onClick). */
    private static View button(ServerListActivity screen, String label) {
        // The buttons are searched only in tv_host's parent, so they must stay in the same
        // ViewGroup as tv_host.
        ViewGroup column = (ViewGroup) screen.findViewById(R.id.tv_host).getParent();
        for (int i = 0; i < column.getChildCount(); i++) {
            View child = column.getChildAt(i);
            if (child instanceof Button && label.contentEquals(((Button) child).getText())) {
                return child;
            }
        }
        throw new AssertionError("no button " + label);
    }

    /** Taps the button and returns the message the screen shows for it. */
    private static String tap(ServerListActivity screen, String label) {
        // Clearing the last toast lets the wait see only this tap's toast, not one with the same
        // text left by an earlier tap.
        ShadowToast.reset();
        button(screen, label).performClick();
        Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aTypedHostIsTestedAndSavedForTheNextStart() {
        AppRun.profileMenu(AppRun.login(), "关于我们");
        AboutActivity about = Host.next(AboutActivity.class);
        // The logo is found as the first child of the version text's parent, so it depends on that
        // layout order.
        View logo = ((ViewGroup) about.findViewById(R.id.tv_version).getParent()).getChildAt(0);
        // the hidden screen opens on the third of three taps within half a second
        ShadowApplication app = shadowOf(about.getApplication());
        // Clearing the record lets the null check below see only activities started by these taps.
        app.clearNextStartedActivities();
        logo.performClick();
        logo.performClick();
        // The 600 ms gap is longer than the half-second window, so taps one and two no longer
        // count. Taps three and four make only two in a row, and tap five is the third within the
        // window.
        Host.advance(600);
        logo.performClick();
        logo.performClick();
        assertNull(app.peekNextStartedActivity());
        logo.performClick();
        ServerListActivity screen = Host.next(ServerListActivity.class);
        StubServer other = new StubServer();
        other.start(0);
        try {
            // The screen first shows the base URL the app is using now, which is the main
            // replacement server.
            assertEquals("当前服务器地址：" + HostApplication.server().baseUrl(),
                    ((TextView) screen.findViewById(R.id.tv_host)).getText().toString());
            type(screen, R.id.til_host, other.baseUrl());
            type(screen, R.id.til_code, "1234");
            // Both actions refuse code 1234 with the same message, whatever the host.
            assertEquals("请输入正确的密钥", tap(screen, "测试连接"));
            assertEquals("请输入正确的密钥", tap(screen, "保存服务器地址"));

            // With code 9521 a reachable host passes. Port 1 on the loopback address is expected
            // to refuse the connection, which gives 连接失败.
            type(screen, R.id.til_code, "9521");
            assertEquals("测试成功", tap(screen, "测试连接"));
            type(screen, R.id.til_host, "http://127.0.0.1:1");
            assertEquals("连接失败", tap(screen, "测试连接"));

            type(screen, R.id.til_host, other.baseUrl());
            // The click goes through performClick instead of tap because saving is checked through
            // the stored settings and the restart dialog, not a toast.
            button(screen, "保存服务器地址").performClick();
            // saved as the application's start reads it (HostApplication saves the replacement server so
            // before every test's start)
            SharedPrefrenceService settings = ARouter.getInstance().navigation(SharedPrefrenceService.class);
            // Saving turns dev mode on, stores the host and the tag "pub", and leaves the account
            // logged out, so the next start begins at login against the new host.
            assertTrue(settings.getDevMode(screen));
            assertEquals(other.baseUrl(), settings.getSwitchServerHost(screen));
            assertEquals("pub", settings.getSwitchServerTag(screen));
            AccountDaoService accounts = (AccountDaoService) ARouter.getInstance().build("/daoservice/account").navigation();
            assertFalse(accounts.isLoginSync(screen));

            AlertDialog restart = (AlertDialog) Host.dialog();
            assertEquals("请重启app", Host.text(restart, android.R.id.message));
            // Confirming the restart dialog finishes the server screen.
            restart.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Host.waitFor(screen::isFinishing);
        } finally {
            // Stopping in finally keeps a failed assertion from leaving the second server running
            // into later tests.
            other.stop();
        }
    }
}
