/*
 * Checks two screens that show web content. The "服务指南" home menu opens ExtWebDetailActivity on the
 * server's guide page with a token header. Its progress bar and title follow the WebChromeClient,
 * and its close button finishes it. A message row opens ApiWebDetailActivity, which loads the HTML
 * the server returns with a base URL and titles itself from the message. A named bridge handler
 * call there shows the passed text in a dialog.
 */
package com.zalnenix.commonmodule.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.TextView;

import com.zalnenix.commonmodule.R;
import com.zalnenix.commonmodule.WebRun;
import com.zalnenix.commonmodule.widget.webview.BridgeWebView;
import com.zalnenix.zz.AppRun;
import com.zalnenix.zz.app.activity.MainTabActivity;
import com.zalnenix.zz.testing.Host;
import com.zalnenix.zz.testing.HostApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

/**
 * The web page screens: an action's page on the server, and a message whose HTML the server answers, whose
 * named bridge handler shows what the page passes it.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    @Test
    public void homeMenuLoadsTheServersPageWithTheAppsHeadersAndTitleProgressAndCloseWork() throws Exception {
        ExtWebDetailActivity web = WebRun.openFromHome("服务指南");
        ShadowWebView page = shadowOf(WebRun.webView(web));
        assertEquals(HostApplication.server().baseUrl() + "/web/page?name=guide", page.getLastLoadedUrl());
        Map<String, String> headers = page.getLastAdditionalHttpHeaders();
        // The token header must be present and non-empty.
        assertFalse(headers.toString(), headers.get("X-Ca-Token").isEmpty());
        // Fetching with the same headers shows the server answers the guide page to them.
        String html = WebRun.fetch(page.getLastLoadedUrl(), headers);
        assertTrue(html, html.contains("<title>服务指南</title>") && html.contains("在首页选择服务"));

        // the page reports its progress and its title as it loads
        BridgeWebView view = WebRun.webView(web);
        // The chrome client is driven by hand, standing in for the page's load progress.
        WebChromeClient chrome = page.getWebChromeClient();
        // Progress below 100 keeps the progress view visible, and 100 hides it.
        chrome.onProgressChanged(view, 40);
        assertEquals(View.VISIBLE, web.findViewById(R.id.progressView).getVisibility());
        // The page's title replaces the title bar text as it arrives.
        chrome.onReceivedTitle(view, "服务指南 - 第二步");
        assertEquals("服务指南 - 第二步", ((TextView) web.findViewById(R.id.title_text)).getText().toString());
        chrome.onProgressChanged(view, 100);
        assertEquals(View.GONE, web.findViewById(R.id.progressView).getVisibility());

        web.findViewById(R.id.img_finish).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void messageDetailShowsTheContentTheServerAnswers() {
        MainTabActivity main = AppRun.login();
        // The main screen fills its tabs after login completes, so the test waits for the tab text
        // first.
        Host.waitFor(() -> Host.texts(main).contains("消息"));
        AppRun.tapTab(main, "消息");
        Host.tap(AppRun.rowOf(main, "系统维护通知"));
        ApiWebDetailActivity detail = Host.next(ApiWebDetailActivity.class);
        ShadowWebView page = shadowOf(WebRun.webView(detail));
        // This screen loads HTML content with a base URL rather than loading a url, and only after
        // the request returns.
        Host.waitFor(() -> page.getLastLoadDataWithBaseURL() != null);
        String html = page.getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<h3>系统维护通知</h3>") && html.contains("本周六上午9:00-11:00进行系统维护"));
        assertEquals("系统维护通知", ((TextView) detail.findViewById(R.id.title_text)).getText().toString());

        // the page's call of its named handler shows the text it passed
        WebRun.open(WebRun.webView(detail), BridgeWebView.SCHEME + "call/IntentRedirectInterface/" + Uri.encode("请先登录后预约维修"));
        // The named handler shows the passed text as a dialog message.
        assertEquals("请先登录后预约维修", Host.text(ShadowDialog.getLatestDialog(), android.R.id.message));
    }
}
