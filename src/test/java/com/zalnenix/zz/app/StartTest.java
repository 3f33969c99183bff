/*
 * Checks the app's start from splash through login to the main tabs against the replacement
 * server. accounts fetches the account DAO through its ARouter path, and the tests use it to see
 * whether a login was saved; the config's actions are checked the same way through the action DAO.
 * A wrong password waits for the server's message and then stays on login. An empty password is
 * refused by the screen itself.
 */
package com.zalnenix.zz.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenix.zz.AppRun;
import com.zalnenix.zz.R;
import com.zalnenix.zz.account.activity.LoginActivity;
import com.zalnenix.zz.app.activity.MainTabActivity;
import com.zalnenix.zz.service.daoservice.AccountDaoService;
import com.zalnenix.zz.service.daoservice.ActionDaoService;
import com.zalnenix.zz.testing.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The app's start: splash and its config, login, the main tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static AccountDaoService accounts() {
        return (AccountDaoService) ARouter.getInstance().build("/daoservice/account").navigation();
    }

    @Test
    public void splashStoresTheConfigActionsAndOpensLogin() {
        LoginActivity login = AppRun.start();
        ActionDaoService actions = (ActionDaoService) ARouter.getInstance().build("/daoservice/action").navigation();
        // The splash has stored the config's actions, so the login action can be found by its rel.
        assertNotNull(actions.findActionByRelSync(login, "sys.login"));
        assertEquals(View.VISIBLE, login.findViewById(R.id.tv_register).getVisibility());
        assertFalse(accounts().isLoginSync(login));
    }

    @Test
    public void loginSavesTheAccountAndOpensTabsFromTheTabbar() {
        MainTabActivity main = AppRun.login();
        assertTrue(accounts().isLoginSync(main));
        List<String> texts = Host.texts(main);
        // containsAll ignores any other texts on the screen, and the full list is the failure
        // message.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("首页", "购物车", "消息", "我的")));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() {
        LoginActivity login = AppRun.start();
        AppRun.typeAndLogin(login, AppRun.MOBILE, "wrong");
        // The message comes from the server's answer, so it appears only after a wait.
        Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        // A second later no activity has started and no account is saved, so a failed login stays
        // put.
        Host.advance(1000);
        assertNull(shadowOf(login.getApplication()).getNextStartedActivity());
        assertFalse(accounts().isLoginSync(login));
    }

    @Test
    public void emptyPasswordIsRefusedByTheScreen() {
        LoginActivity login = AppRun.start();
        AppRun.typeAndLogin(login, AppRun.MOBILE, "");
        // There is no wait here: the toast is already shown when the click returns.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login.getApplication()).getNextStartedActivity());
    }
}
