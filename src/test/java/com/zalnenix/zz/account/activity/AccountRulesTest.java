/*
 * Checks the rules the account jobs rest on, one test per rule: the password hash, the SMS
 * countdown, each screen's local field checks in order, the server's refusals, and a forced logout
 * after the server drops a token. Every test starts from the app's launch through AccountSteps and
 * reads outcomes from toasts, view texts and the server's store. refuse is the shared step for the
 * local checks: it fills one field and expects exactly one new toast from a single submit tap.
 */
package com.zalnenix.zz.account.activity;

import static com.zalnenix.zz.AppRun.profileMenu;
import static com.zalnenix.zz.AppRun.tapTab;
import static com.zalnenix.zz.account.activity.AccountSteps.accounts;
import static com.zalnenix.zz.account.activity.AccountSteps.requestCode;
import static com.zalnenix.zz.account.activity.AccountSteps.store;
import static com.zalnenix.zz.account.activity.AccountSteps.toast;
import static com.zalnenix.zz.testing.Host.next;
import static com.zalnenix.zz.testing.Host.text;
import static com.zalnenix.zz.testing.Host.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zalnenix.basereslib.utils.security.Md5Util;
import com.zalnenix.zz.AppRun;
import com.zalnenix.zz.R;
import com.zalnenix.zz.app.activity.MainTabActivity;
import com.zalnenix.zz.remote.accountservice.AccountServiceImpl;
import com.zalnenix.zz.testing.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import stubserver.AccountModule;

/** The rules the account jobs rest on: the password hash, the SMS countdown, the screens' checks, refusals, forced logout. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    @Test
    public void passwordIsHashedWithTheSaltAfterItAsTheServerChecks() throws Exception {
        // MD5("abc"): the value comes first, then the salt
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Util.getMD5StringSalt("a", "bc"));
        // Reads the private MD5_SALT constant by reflection, because the app keeps it inside
        // AccountServiceImpl.
        Field salt = AccountServiceImpl.class.getDeclaredField("MD5_SALT");
        salt.setAccessible(true);
        // The app's salted hash of the seed password must equal the server's hash, so logins made
        // in the tests can succeed.
        assertEquals(AccountModule.hash("123456"), Md5Util.getMD5StringSalt("123456", (String) salt.get(null)));
    }

    @Test
    public void smsCountdownStartsOnlyAfterTheServerSendsAndThenFreesTheLink() {
        AccountSteps.start().findViewById(R.id.tv_register).performClick();
        RegisterActivity register = next(RegisterActivity.class);
        // The seed mobile is already registered, so the server refuses the code and the link keeps
        // its first label.
        type(register, R.id.et_phone, AppRun.MOBILE);
        register.findViewById(R.id.tv_get_code).performClick();
        toast("该手机号已注册");
        assertEquals("获取验证码", text(register, R.id.tv_get_code));

        // An unregistered mobile, so the code is sent and the countdown starts.
        requestCode(register, "13700000008");
        assertEquals("60s", text(register, R.id.tv_get_code));
        assertFalse(register.findViewById(R.id.tv_get_code).isClickable());
        // the ticks are posted one after another, so they lag a few ms each: read between ticks
        Host.advance(30500);
        // 30.5 s after the start the label reads 30s; the extra 500 ms absorbs the lag that builds
        // up over the ticks.
        assertEquals("30s", text(register, R.id.tv_get_code));
        Host.advance(31000);
        // 61.5 s in all is past the 60 s countdown, so the link is clickable again with its retry
        // label.
        assertEquals("重新获取", text(register, R.id.tv_get_code));
        assertTrue(register.findViewById(R.id.tv_get_code).isClickable());
    }

    @Test
    public void screensRefuseBadFieldsBeforeAnyRequest() {
        AccountSteps.start().findViewById(R.id.tv_register).performClick();
        RegisterActivity register = next(RegisterActivity.class);
        // Each call fills one more field, so the messages show the order of the checks: nickname
        // (blank or spaces only), phone, code, password length, then confirmation.
        refuse(register, R.id.et_nickname, "", "请输入昵称");
        refuse(register, R.id.et_nickname, "  ", "请输入昵称");
        refuse(register, R.id.et_nickname, "赵六", "请输入正确的手机号");
        refuse(register, R.id.et_phone, "13700000009", "请输入验证码");
        refuse(register, R.id.et_code, "123456", "请输入6-24位密码");
        // Six characters pass the 6-24 length check, so the empty confirmation field is what
        // fails.
        refuse(register, R.id.et_pwd, "123456", "请确认两次输入的密码一致");

        AccountSteps.start().findViewById(R.id.tv_forget_pwd).performClick();
        ForgetPWDActivity forget = next(ForgetPWDActivity.class);
        // Ten digits are refused as a phone number; the next call's eleven digits pass.
        refuse(forget, R.id.et_phone, "1390000000", "请输入正确的手机号");
        refuse(forget, R.id.et_phone, "13900000003", "请输入验证码");
        refuse(forget, R.id.et_code, "123456", "请输入6-24位密码");
        refuse(forget, R.id.et_pwd, "abcdef", "请确认两次输入的密码一致");

        MainTabActivity main = AccountSteps.login();
        profileMenu(main, "修改密码");
        ModifyPWDActivity modify = next(ModifyPWDActivity.class);
        // With only the new password typed, the missing old password is reported first.
        refuse(modify, R.id.et_pwd, "12345", "请输入原密码");
        // The five-character new password from the call above now fails the 6-24 range.
        refuse(modify, R.id.et_old_pwd, AppRun.PASSWORD, "请输入6-24位密码");
        // Seven characters pass the length check, and the empty confirmation field fails.
        refuse(modify, R.id.et_pwd, "1234567", "请确认两次输入的密码一致");
    }

    /** Sets one field, taps the screen's submit button and expects the screen's own warning, shown at once (no request). */
    private static void refuse(Activity screen, int field, String value, String message) {
        type(screen, field, value);
        // ButterKnife's click debounce lets the next click through once the main looper has run
        Host.advance(10);
        // Counting toasts before the tap makes sure the warning comes from this click itself,
        // shown at once and not after a request.
        int shown = ShadowToast.shownToastCount();
        screen.findViewById(R.id.btn_submit).performClick();
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverRefusesAWrongSmsCodeAndAWrongOldPassword() {
        String mobile = "13900000003";
        AccountSteps.start().findViewById(R.id.tv_forget_pwd).performClick();
        ForgetPWDActivity forget = next(ForgetPWDActivity.class);
        String code = requestCode(forget, mobile);
        // Picks a code that surely differs from the one the server sent.
        type(forget, R.id.et_code, code.equals("000000") ? "000001" : "000000");
        type(forget, R.id.et_pwd, "reset888");
        type(forget, R.id.et_confirm_pwd, "reset888");
        forget.findViewById(R.id.btn_submit).performClick();
        toast("验证码错误");
        // The screen stays open after the refusal so the user can correct the code.
        assertFalse(forget.isFinishing());

        MainTabActivity main = AccountSteps.login();
        profileMenu(main, "修改密码");
        ModifyPWDActivity modify = next(ModifyPWDActivity.class);
        type(modify, R.id.et_old_pwd, "wrong-old");
        type(modify, R.id.et_pwd, "newpass1");
        type(modify, R.id.et_confirm_pwd, "newpass1");
        modify.findViewById(R.id.btn_submit).performClick();
        toast("原密码错误");
        assertFalse(modify.isFinishing());
        synchronized (store()) {
            // Both refused requests must leave both users' stored hashes unchanged.
            assertEquals(AccountModule.hash("abc12345"), store().userByMobile(mobile).passwordHash);
            assertEquals(AccountModule.hash(AppRun.PASSWORD), store().userByMobile(AppRun.MOBILE).passwordHash);
        }
    }

    @Test
    public void revokedTokenForcesLogoutOnTheNextRequest() {
        MainTabActivity main = AccountSteps.login();
        synchronized (store()) {
            // Dropping the token only on the server side makes the app's next request come back as
            // unauthorised.
            store().tokens.remove(accounts().getTokenSync(main));
        }
        // Opening the profile tab sends a request with the revoked token, and that request
        // triggers the forced logout.
        tapTab(main, "我的");
        toast("登录失效，请重新登录");
        next(LoginActivity.class);
        assertFalse(accounts().isLoginSync(main));
    }
}
