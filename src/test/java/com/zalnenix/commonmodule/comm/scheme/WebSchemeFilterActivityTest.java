/*
 * Follows an outside browsable VIEW link through the package manager and checks that it resolves
 * to WebSchemeFilterActivity. The filter starts ExtWebDetailActivity and finishes. When the link
 * carries a page in its url parameter, the web screen loads that page with a non-empty X-Ca-Token
 * header, and fetching the page with those headers returns the expected HTML. When the link names
 * no page, the web screen closes.
 */
package com.zalnenix.commonmodule.comm.scheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.zalnenix.commonmodule.WebRun;
import com.zalnenix.commonmodule.web.ExtWebDetailActivity;
import com.zalnenix.zz.AppRun;
import com.zalnenix.zz.testing.Host;
import com.zalnenix.zz.testing.HostApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WebSchemeFilterActivityTest {

    /** A link from outside, resolved through the manifest to the filter, which opens the web screen and closes. */
    private static ExtWebDetailActivity follow(String link) {
        // The BROWSABLE category makes the intent look like a link followed from a browser, which
        // is what the manifest filter must match.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        assertEquals(WebSchemeFilterActivity.class.getName(), target.activityInfo.name);
        // The activity is built with the resolved component set on the intent, so it runs with the
        // same intent the system would deliver.
        Activity filter = Robolectric.buildActivity(WebSchemeFilterActivity.class,
                view.setClassName(target.activityInfo.packageName, target.activityInfo.name)).setup().get();
        ExtWebDetailActivity web = Host.next(ExtWebDetailActivity.class);
        // The filter finishes on its own after starting the web screen, so the test waits for
        // that.
        Host.waitFor(filter::isFinishing);
        return web;
    }

    @Test
    public void aLinkOpensThePageItNamesWithTheWebHeaders() throws Exception {
        AppRun.login();
        String page = HostApplication.server().baseUrl() + "/web/page?name=guide";
        // The page url is encoded into the url query parameter, so its own "?name=guide" survives
        // inside the link.
        ExtWebDetailActivity web = follow("zzapp://web?url=" + Uri.encode(page));
        ShadowWebView loaded = shadowOf(WebRun.webView(web));
        assertEquals(page, loaded.getLastLoadedUrl());
        Map<String, String> headers = loaded.getLastAdditionalHttpHeaders();
        assertFalse(headers.toString(), headers.get("X-Ca-Token").isEmpty());
        // Fetching with the headers the WebView was given shows the server answers the page to
        // them.
        String html = WebRun.fetch(page, headers);
        assertTrue(html, html.contains("<title>服务指南</title>"));
        assertFalse(web.isFinishing());
    }

    @Test
    public void aLinkThatNamesNoPageClosesTheWebScreen() {
        // This link has a path but no url parameter, and the web screen it opens is already
        // finishing.
        assertTrue(follow("zzapp://web/page?name=guide").isFinishing());
    }
}
