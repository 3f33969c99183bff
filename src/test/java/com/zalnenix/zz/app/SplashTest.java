/*
 * Runs the splash screen by itself under Robolectric and checks the advert its config brings: the
 * countdown, the skip button and what a tap on the image does. advert builds and sets up
 * SplashActivity and waits until the advert layout is visible. secondsLeft parses the skip
 * button's text, which is 跳过, a newline and the seconds left. Each test ends by waiting for
 * LoginActivity, where the splash leads once the advert is done.
 */
package com.zalnenix.zz.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.commonmodule.web.ExtWebDetailActivity;
import com.zalnenix.zz.R;
import com.zalnenix.zz.account.activity.LoginActivity;
import com.zalnenix.zz.app.activity.SplashActivity;
import com.zalnenix.zz.testing.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The splash advert of the config (image, showSeconds 3, canPass 1, an ad page as its action). */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private static SplashActivity advert() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Host.waitFor(() -> splash.findViewById(R.id.rl_logo_adv).getVisibility() == View.VISIBLE);
        return splash;
    }

    private static int secondsLeft(SplashActivity splash) {
        String text = ((TextView) splash.findViewById(R.id.tv_jump)).getText().toString();
        assertTrue(text, text.startsWith("跳过\n"));
        // "跳过\n" is three characters, so substring(3) is the count; for example "跳过\n3" gives 3.
        return Integer.parseInt(text.substring(3));
    }

    @Test
    public void theAdvertCountsDownAndCanBeSkipped() {
        SplashActivity splash = advert();
        int left = secondsLeft(splash);
        // The config shows the advert for 3 seconds, and the count may already have ticked by the
        // time the advert is visible.
        assertTrue(left > 0 && left <= 3);
        Host.advance(1000);
        // One second of looper time takes exactly one off the count.
        assertEquals(left - 1, secondsLeft(splash));

        long tapped = SystemClock.uptimeMillis();
        splash.findViewById(R.id.tv_jump).performClick();
        Host.next(LoginActivity.class);
        // Less than a second of uptime passes, so skipping leads on at once instead of waiting out
        // the countdown.
        assertTrue(SystemClock.uptimeMillis() - tapped < 1000);
    }

    @Test
    public void aTapOnTheAdvertOpensItsActionAndItsResultGoesOn() {
        SplashActivity splash = advert();
        splash.findViewById(R.id.iv_adv).performClick();
        Intent ad = Host.nextIntent();
        assertEquals(ExtWebDetailActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals("web.ad", ((Action) ad.getSerializableExtra("extra_actiondomain")).rel);
        // the countdown stopped while the ad is open
        Host.advance(4000);
        assertNull(shadowOf(splash.getApplication()).getNextStartedActivity());

        // Delivering a result for the ad's intent lets the splash go on to login.
        shadowOf(splash).receiveResult(ad, Activity.RESULT_OK, null);
        Host.next(LoginActivity.class);
    }

    @Test
    public void anAdvertTargetClosedWithoutAResultAlsoGoesOn() {
        SplashActivity splash = advert();
        splash.findViewById(R.id.iv_adv).performClick();
        // A cancelled result leads on to login just as RESULT_OK does.
        shadowOf(splash).receiveResult(Host.nextIntent(), Activity.RESULT_CANCELED, null);
        Host.next(LoginActivity.class);
    }
}
