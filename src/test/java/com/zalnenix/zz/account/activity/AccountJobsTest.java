/*
 * Drives each account job end to end through the real screens under Robolectric, starting from the
 * splash, and checks the result both on screen (toasts, the next activity, whether a screen is
 * finishing) and in the server's store reached through HostApplication.server(). AccountSteps
 * provides the login that waits for the 700 ms screen clean-up, SMS codes and store access, while
 * AppRun provides tab and profile-menu navigation. The store outlives each test, so tests that
 * change a seed user's password, nickname or certification undo it in a finally block. Every read
 * or write of the store takes the store's own lock.
 */
package com.zalnenix.zz.account.activity;

import static com.zalnenix.zz.AppRun.profileMenu;
import static com.zalnenix.zz.AppRun.profileTab;
import static com.zalnenix.zz.account.activity.AccountSteps.accounts;
import static com.zalnenix.zz.account.activity.AccountSteps.requestCode;
import static com.zalnenix.zz.account.activity.AccountSteps.store;
import static com.zalnenix.zz.account.activity.AccountSteps.toast;
import static com.zalnenix.zz.testing.Host.find;
import static com.zalnenix.zz.testing.Host.next;
import static com.zalnenix.zz.testing.Host.tap;
import static com.zalnenix.zz.testing.Host.text;
import static com.zalnenix.zz.testing.Host.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalnenix.zz.AppRun;
import com.zalnenix.zz.R;
import com.zalnenix.zz.app.activity.MainTabActivity;
import com.zalnenix.zz.testing.Host;
import com.zalnenix.zz.testing.HostApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.AccountModule;
import stubserver.Store;

/** The account jobs, each from the app's start against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Test
    public void logoutClearsTheAccountRevokesTheTokenAndShowsLogin() {
        MainTabActivity main = AccountSteps.login();
        // The token is read before logout, because once logged out the app no longer holds it and
        // the store check below needs it.
        String token = accounts().getTokenSync(main);
        profileTab(main).getView().findViewById(R.id.ll_logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The toast confirms the dialog's positive button ran the logout before the screen and
        // store checks follow.
        toast("已退出登录");
        next(LoginActivity.class);
        assertFalse(accounts().isLoginSync(main));
        // Takes the same lock that every other store access in these tests takes.
        synchronized (store()) {
            assertFalse(store().tokens.containsKey(token));
        }
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() {
        // This seed user's password is abc12345, which the finally block writes back so other
        // tests can still log in with it.
        String mobile = "13900000003";
        LoginActivity login = AccountSteps.start();
        login.findViewById(R.id.tv_forget_pwd).performClick();
        ForgetPWDActivity forget = next(ForgetPWDActivity.class);
        try {
            String code = requestCode(forget, mobile);
            type(forget, R.id.et_code, code);
            type(forget, R.id.et_pwd, "reset888");
            type(forget, R.id.et_confirm_pwd, "reset888");
            forget.findViewById(R.id.btn_submit).performClick();
            toast("密码已重置，请使用新密码登录");
            assertTrue(forget.isFinishing());
            // Logging in with the old password must now be refused, which shows the reset reached
            // the server and not only the screen.
            AppRun.typeAndLogin(login, mobile, "abc12345");
            toast("手机号或密码错误");
            AppRun.typeAndLogin(login, mobile, "reset888");
            next(MainTabActivity.class);
        } finally {
            // Writes the hash straight into the store, so the seed password comes back even when
            // an assertion above failed.
            AccountSteps.restorePassword(mobile, "abc12345");
        }
    }

    @Test
    public void registeredUserCanLogIn() {
        // A mobile that is not among the seed users, so the server accepts the registration.
        String mobile = "13700000007";
        LoginActivity login = AccountSteps.start();
        login.findViewById(R.id.tv_register).performClick();
        RegisterActivity register = next(RegisterActivity.class);
        type(register, R.id.et_nickname, "赵六");
        // requestCode types the mobile into this screen's et_phone field, taps the code link and
        // returns the code the server sent.
        type(register, R.id.et_code, requestCode(register, mobile));
        type(register, R.id.et_pwd, "zhao6666");
        type(register, R.id.et_confirm_pwd, "zhao6666");
        register.findViewById(R.id.btn_submit).performClick();
        toast("注册成功，请登录");
        assertTrue(register.isFinishing());
        AppRun.typeAndLogin(login, mobile, "zhao6666");
        MainTabActivity main = next(MainTabActivity.class);
        // The nickname typed at registration must be the name the profile tab shows after the
        // first login.
        assertEquals("赵六", ((TextView) profileTab(main).getView().findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void changedPasswordIsTheOneTheServerKeeps() {
        String mobile = "13800000002";
        // Only the activity is needed here, so the controller is dropped.
        MainTabActivity main = AccountSteps.login(mobile, "654321").get();
        try {
            profileMenu(main, "修改密码");
            ModifyPWDActivity modify = next(ModifyPWDActivity.class);
            type(modify, R.id.et_old_pwd, "654321");
            type(modify, R.id.et_pwd, "li4li4li4");
            type(modify, R.id.et_confirm_pwd, "li4li4li4");
            modify.findViewById(R.id.btn_submit).performClick();
            toast("密码修改成功");
            assertTrue(modify.isFinishing());
            synchronized (store()) {
                // The stored hash must equal AccountModule.hash of the new password, which
                // AccountRulesTest shows matches the app's salted MD5.
                assertEquals(AccountModule.hash("li4li4li4"), store().userByMobile(mobile).passwordHash);
            }
        } finally {
            AccountSteps.restorePassword(mobile, "654321");
        }
    }

    @Test
    public void userGuideOpensFromTheLoginScreen() {
        AccountSteps.start().findViewById(R.id.tv_user_guide).performClick();
        UserGuideActivity guide = next(UserGuideActivity.class);
        java.util.List<String> texts = Host.texts(guide);
        // The whole text list is the failure message; the check needs the guide's title and a last
        // text that opens with its first step.
        assertTrue(texts.toString(), texts.contains("用户指南") && texts.get(texts.size() - 1).startsWith("1. 登录"));
    }

    @Test
    public void editedNicknameIsSavedAndShownOnTheProfileTab() {
        // The controller is kept so the main tabs can be paused and resumed later to make the
        // profile tab reload.
        ActivityController<MainTabActivity> mainCtl = AccountSteps.login(AppRun.MOBILE, AppRun.PASSWORD);
        MainTabActivity main = mainCtl.get();
        try {
            profileMenu(main, "个人资料");
            UserInfoActivity info = next(UserInfoActivity.class);
            Host.waitFor(() -> find(info.getWindow().getDecorView(), "昵称") != null);
            // The label's parent is the whole row, and that row holds the editable et_text field.
            View row = (View) find(info.getWindow().getDecorView(), "昵称").getParent();
            ((TextView) row.findViewById(R.id.et_text)).setText("张三丰");
            // txt_more is the title bar's save action.
            info.findViewById(R.id.txt_more).performClick();
            toast("保存成功");
            info.finish();
            // A pause and resume makes the profile tab fetch the user again, so the new name comes
            // from the server.
            mainCtl.pause().resume();
            Host.waitFor(() -> "张三丰".equals(text(main, R.id.tv_name)));
        } finally {
            synchronized (store()) {
                // Puts the seed nickname back for the tests that follow.
                store().userByMobile(AppRun.MOBILE).nickName = "张三";
            }
        }
    }

    @Test
    public void certificationMovesFromFailedToWaitingToPassed() {
        String mobile = "13800000002";
        MainTabActivity main = AccountSteps.login(mobile, "654321").get();
        try {
            profileMenu(main, "认证中心");
            ConfirmListActivity list = next(ConfirmListActivity.class);
            RecyclerView rv = list.findViewById(R.id.recyclerView);
            Host.waitFor(() -> find(rv, "农牧认证") != null);
            tap((View) find(rv, "农牧认证").getParent());
            ConfirmMobileActivity confirm = next(ConfirmMobileActivity.class);
            // A visible ll_confirm marks the failed state, and it comes with the dialog checked
            // next.
            Host.waitFor(() -> confirm.findViewById(R.id.ll_confirm).getVisibility() == View.VISIBLE);
            AlertDialog failed = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("手机号认证失败，请重新认证手机号", ((TextView) failed.findViewById(android.R.id.message)).getText().toString());
            failed.dismiss();
            type(confirm, R.id.et_code, requestCode(confirm, mobile));
            confirm.findViewById(R.id.btn_submit).performClick();
            toast("认证已提交，请等待审核");
            assertTrue(confirm.isFinishing());

            // The list screen is still open below the finished confirm screen, so its row is
            // tapped again.
            tap((View) find(rv, "农牧认证").getParent());
            ConfirmMobileActivity waiting = next(ConfirmMobileActivity.class);
            Host.waitFor(() -> waiting.findViewById(R.id.rl_waiting).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, waiting.findViewById(R.id.ll_confirm).getVisibility());

            // The server-side review passes the farm certification without any app screen
            // involved.
            HostApplication.server().reviewCert(mobile, "farm", true);
            tap((View) find(rv, "农牧认证").getParent());
            ConfirmMobileActivity passed = next(ConfirmMobileActivity.class);
            Host.waitFor(() -> passed.findViewById(R.id.rl_success).getVisibility() == View.VISIBLE);
        } finally {
            synchronized (store()) {
                Store.User u = store().userByMobile(mobile);
                // Resets the farm entry and drops its recorded mobile, undoing the submit and the
                // review above.
                u.cert.put("farm", 2);
                u.certMobile.remove("farm");
            }
        }
    }
}
