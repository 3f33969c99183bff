/*
 * Checks the update offer along its paths: put off at the splash, forced at the splash and in the
 * tabs, and downloaded from the profile's check-update menu. publish makes the server announce a
 * newer version with a force flag and the note 修复了一些问题. updateDialog waits until Host's current
 * dialog is an AlertDialog and checks that it carries that note. The download test turns on
 * Robolectric's real service binding and moves the DownloadManager request along by hand, so an
 * After method clears the property again.
 */
package com.zalnenix.zz.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnenix.basereslib.utils.SharedPreferencesUtil;
import com.zalnenix.commonmodule.widget.dialog.UpdateProgressDialog;
import com.zalnenix.zz.AppRun;
import com.zalnenix.zz.R;
import com.zalnenix.zz.account.activity.LoginActivity;
import com.zalnenix.zz.app.activity.MainTabActivity;
import com.zalnenix.zz.app.activity.SplashActivity;
import com.zalnenix.zz.app.fragment.ProfileFragment;
import com.zalnenix.zz.testing.Host;
import com.zalnenix.zz.testing.HostApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.AppModule;

/** The update: offered by an answer's updateInfo once the server has a newer version; put off, forced, downloaded. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    private static void publish(String version, int forceUpdate) {
        // The tests pass forceUpdate 0 for an update that can be put off and 1 for a forced one.
        AppModule.of(HostApplication.server()).publish(version, forceUpdate, "修复了一些问题");
    }

    @After
    public void bindStubServicesAgain() {
        // A system property is process-wide, so left set it would reach every later test in the
        // same run.
        System.clearProperty("robolectric.bindRealServices");
    }

    private static AlertDialog updateDialog() {
        Host.waitFor(() -> Host.dialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) Host.dialog();
        assertEquals("修复了一些问题", Host.text(dialog, android.R.id.message));
        return dialog;
    }

    @Test
    public void theSplashOffersTheUpdateAndPuttingItOffShowsTheAdvert() {
        publish("1.1.0", 0);
        // The update dialog shows before the advert, which appears only after the offer is put
        // off.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog dialog = updateDialog();
        assertEquals("暂不更新", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.waitFor(() -> splash.findViewById(R.id.rl_logo_adv).getVisibility() == View.VISIBLE);
        Host.next(LoginActivity.class);
    }

    @Test
    public void aForcedUpdateLeavesOnlyUpdatingOrLeaving() {
        publish("2.0.0", 1);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog dialog = updateDialog();
        // On a forced update at the splash, the negative button reads 退出 and leaves the app
        // instead of putting the update off.
        String leave = dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString();
        assertTrue(leave, leave.startsWith("退出"));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Even four seconds later nothing is started, so leaving does not go on to login.
        Host.waitFor(splash::isFinishing);
        Host.advance(4000);
        assertNull(shadowOf(splash.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aForcedUpdateInTheTabsCannotBePutOff() {
        MainTabActivity main = AppRun.login();
        // Publishing after login means the offer arrives with a later answer, here the one caused
        // by opening the 消息 tab.
        publish("2.0.0", 1);
        AppRun.tapTab(main, "消息");
        AlertDialog dialog = updateDialog();
        // A forced offer in the tabs hides the put-off button and keeps the update button.
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        // The back key does not dismiss a forced offer.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        // updating on the web opens the download page and leaves the offer standing
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // The web update is a plain ACTION_VIEW on the server's download page.
        Intent browser = Host.nextIntent();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString().endsWith("/web/page?name=download"));
        // A new dialog object replaces the old one and carries the same note, so the offer stays
        // in place.
        Host.waitFor(() -> Host.dialog() != dialog);
        assertEquals("修复了一些问题", Host.text(Host.dialog(), android.R.id.message));
    }

    @Test
    public void checkingForAnUpdateDownloadsItWithProgressAndOffersToInstallIt() {
        Application app = RuntimeEnvironment.getApplication();
        MainTabActivity main = AppRun.login();
        AppRun.tapTab(main, "我的");
        ProfileFragment profile = AppRun.page(main, ProfileFragment.class);
        ViewGroup menus = profile.getView().findViewById(R.id.ll_content);
        Host.waitFor(() -> menus.getChildCount() > 0);
        // Publishing only after the menus are shown makes the check-update click the request that
        // brings the offer.
        publish("1.1.0", 0);
        // The loop does not stop at the first match, so every row titled 检查更新 is clicked.
        for (int i = 0; i < menus.getChildCount(); i++) {
            if ("检查更新".contentEquals(((TextView) menus.getChildAt(i).findViewById(R.id.tv_title)).getText())) {
                menus.getChildAt(i).performClick();
            }
        }
        AlertDialog dialog = updateDialog();

        // the device: the user allowed installing apps, and binding starts the service from the manifest
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        // The property is set only after login and the offer, so the earlier steps run with the
        // default binding.
        System.setProperty("robolectric.bindRealServices", "true");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The progress dialog is looked up under the empty tag, the tag it is added with.
        Host.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("") instanceof UpdateProgressDialog);
        UpdateProgressDialog progress = (UpdateProgressDialog) main.getSupportFragmentManager().findFragmentByTag("");
        DownloadManager downloads = (DownloadManager) app.getSystemService(Application.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadowDownloads = shadowOf(downloads);
        // Exactly one download request is expected.
        Host.waitFor(() -> shadowDownloads.getRequestCount() == 1);
        // the service keeps the download's id for the next update
        long id = SharedPreferencesUtil.getSharedPreferences(app, "download.path", -1L);
        DownloadManager.Request request = shadowDownloads.getRequest(id);
        assertTrue(shadowOf(request).getUri().toString().contains("/web/page?name=download"));

        // the system's download provider: part of the file, then all of it
        shadowOf(request).setTotalSize(1000);
        // 400 of 1000 bytes is 40 percent, the progress the bar is expected to reach.
        shadowOf(request).setBytesSoFar(400);
        // The change notice on this download's content URI is what the test relies on to make the
        // dialog read the progress again.
        app.getContentResolver().notifyChange(Uri.parse("content://downloads/my_downloads/" + id), null);
        View bar = progress.getView().findViewById(R.id.nmp);
        // The bar's progress is a private field, read here by reflection.
        Host.waitFor(() -> ReflectionHelpers.<Integer>getField(bar, "progress") == 40);
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The completion broadcast carries the same id and follows the SUCCESSFUL status set just
        // before it.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        View install = progress.getView().findViewById(R.id.tv_install);
        Host.waitFor(() -> install.getVisibility() == View.VISIBLE);
        assertEquals("下载完成！", ShadowToast.getTextOfLatestToast());
        // On completion the bar shows 100 whatever byte counts were last reported.
        assertEquals(100, (int) ReflectionHelpers.<Integer>getField(bar, "progress"));

        install.performClick();
        Intent installer = Host.nextIntent();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        // The installer intent views the downloaded file as an APK, so it must have both this type
        // and a data URI.
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertFalse(installer.getData() == null);
    }
}
