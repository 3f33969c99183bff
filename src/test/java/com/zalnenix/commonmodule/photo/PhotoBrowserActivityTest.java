/*
 * Opens the photo browser through ARouter with three server images, starting at the second. It
 * checks the position label as the pager moves. It then saves the current image and compares the
 * saved file byte for byte with the image downloaded from the server, using the path taken from
 * the save toast.
 */
package com.zalnenix.commonmodule.photo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenix.commonmodule.R;
import com.zalnenix.zz.AppRun;
import com.zalnenix.zz.app.activity.MainTabActivity;
import com.zalnenix.zz.testing.Host;
import com.zalnenix.zz.testing.HostApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PhotoBrowserActivityTest {

    /**
     * Reads the whole response body. The loop ends when read returns -1 at end of stream.
     */
    private static byte[] download(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    @Test
    public void pagesThroughTheImagesShowsThePositionAndSavesTheCurrentOne() throws Exception {
        MainTabActivity main = AppRun.login();
        String img = HostApplication.server().baseUrl() + "/img/";
        ArrayList<String> images = new ArrayList<>(Arrays.asList(img + "banner-spring.png", img + "banner-mall.png", img + "msg-wash.png"));
        // The image list and start index go in as ARouter extras under "extra_flag" and
        // "extra_photo_browser_position".
        ARouter.getInstance().build("/common/photobrowser")
                .withStringArrayList("extra_flag", images)
                .withInt("extra_photo_browser_position", 1)
                .navigation(main);
        PhotoBrowserActivity browser = Host.next(PhotoBrowserActivity.class);
        TextView position = (TextView) browser.findViewById(R.id.tv_current_position);
        ViewPager pager = (ViewPager) browser.findViewById(R.id.viewpager);
        assertEquals(1, pager.getCurrentItem());
        // The label is one-based over the count, so index 1 of 3 shows "2/3".
        assertEquals("2/3", position.getText().toString());
        pager.setCurrentItem(2);
        // The label follows the page change straight away, with no wait.
        assertEquals("3/3", position.getText().toString());

        browser.findViewById(R.id.tv_btn_save).performClick();
        // Saving finishes later, so the test waits for a toast that starts with the saved-path
        // prefix.
        Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("照片已保存至"));
        String toast = ShadowToast.getTextOfLatestToast();
        // The path is the toast text between that prefix and the trailing "文件".
        String path = toast.substring("照片已保存至".length(), toast.length() - "文件".length());
        assertTrue(path, path.endsWith(".jpg"));
        // The saved file is named ".jpg" yet holds exactly the PNG bytes the server serves, so the
        // save writes the downloaded bytes unchanged.
        assertArrayEquals(download(img + "msg-wash.png"), Files.readAllBytes(Paths.get(path)));
    }
}
