/*
 * Checks the JS bridge from the page's side, with each page url passed to the WebView client
 * through WebRun.open. On the service page, its two zzbridge links dial through a confirmation
 * dialog and close the screen. js.getHeaders and js.getServiceId answer their callbacks with a
 * script call, and an unknown handler name falls back to the default handler. callHandler runs a
 * page function with a quoted string argument. Unknown rels, broken or non-object messages, and
 * bad callbacks are all consumed with no script and no action. A plain http url is left for the
 * WebView to load.
 */
package com.zalnenix.commonmodule.widget.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.commonmodule.WebRun;
import com.zalnenix.commonmodule.web.ExtWebDetailActivity;
import com.zalnenix.zz.testing.Host;
import com.zalnenix.zz.testing.HostApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The JS bridge as a page reaches it: the urls it opens go through the WebView's client, answers come
 * back as script run in the page.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeWebViewTest {

    /**
     * The url the service action is expected to load, joined to the server's base url.
     */
    private static final String PAGE = "/web/page?name=service";

    @Test
    public void servicePageLinksDialThroughTheBridgeAndClose() throws Exception {
        ExtWebDetailActivity web = WebRun.openFromHome("客服中心");
        BridgeWebView view = WebRun.webView(web);
        ShadowWebView page = shadowOf(view);
        String html = WebRun.fetch(page.getLastLoadedUrl(), page.getLastAdditionalHttpHeaders());
        List<String> links = new ArrayList<>();
        // Only single-quoted href values with the zzbridge scheme are collected, and the page must
        // have exactly two.
        Matcher m = Pattern.compile("href='(zzbridge://[^']*)'").matcher(html);
        while (m.find()) {
            links.add(m.group(1));
        }
        assertEquals(html, 2, links.size());

        // CALL_PHONE is granted up front so the dial does not stop at a permission request.
        shadowOf(web.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        assertTrue(WebRun.open(view, links.get(0)));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first link asks for confirmation, showing the number before calling.
        assertEquals("拨打电话：4000000000", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent[] call = new Intent[1];
        // The call starts after the dialog's click is handled, so the test waits. The lambda
        // stores the intent it found so it can be checked afterwards.
        Host.waitFor(() -> (call[0] = shadowOf(web).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_CALL, call[0].getAction());
        assertEquals("tel:4000000000", call[0].getDataString());

        // The second link closes the web screen.
        assertTrue(WebRun.open(view, links.get(1)));
        assertTrue(web.isFinishing());
    }

    /** The service page opened straight from its action. */
    private static ExtWebDetailActivity servicePage() {
        Action action = new Action("product.customService", HostApplication.server().baseUrl() + "/web/page", "客服中心", "GET", "name=service");
        // This id comes back to the page as X-Hanxi-ServiceId and as the js.getServiceId answer.
        action.serviceId = "cs-01";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExtWebDetailActivity.class)
                .putExtra("extra_actiondomain", action);
        return Robolectric.buildActivity(ExtWebDetailActivity.class, intent).setup().get();
    }

    @Test
    public void messagesReachTheirHandlersAndCallbacksCarryTheAnswersBack() {
        ExtWebDetailActivity web = servicePage();
        BridgeWebView view = WebRun.webView(web);
        ShadowWebView page = shadowOf(view);
        assertEquals(HostApplication.server().baseUrl() + PAGE, page.getLastLoadedUrl());

        assertTrue(WebRun.open(view, WebRun.send("{\"rel\":\"js.getHeaders\",\"callback\":\"app.onHeaders\"}")));
        String script = page.getLastEvaluatedJavascript();
        assertTrue(script, script.startsWith("app.onHeaders(\"") && script.endsWith("\")"));
        // The callback receives one quoted string, so Gson unquotes it before the header JSON is
        // parsed.
        String answer = new Gson().fromJson(script.substring("app.onHeaders(".length(), script.length() - 1), String.class);
        JsonObject headers = JsonParser.parseString(answer).getAsJsonObject();
        assertEquals("cs-01", headers.get("X-Hanxi-ServiceId").getAsString());
        // The action's title "客服中心" is sent as the service name header.
        assertEquals("客服中心", headers.get("X-Hanxi-ServiceName").getAsString());

        // js.getServiceId is answered by the screen; a message without callback gets no script
        WebRun.open(view, WebRun.send("{\"rel\":\"js.getServiceId\",\"callback\":\"onId\"}"));
        // The id is passed as a quoted string to the function named in callback.
        assertEquals("onId(\"cs-01\")", page.getLastEvaluatedJavascript());

        // a named handler gets the text the page passed it; an unknown handler name falls back to the default one
        WebRun.open(view, BridgeWebView.SCHEME + "call/IntentRedirectInterface/" + Uri.encode("请先登录后预约维修"));
        Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals("请先登录后预约维修", ((TextView) shown.findViewById(android.R.id.message)).getText().toString());
        // An unknown handler name sends its text to the default handler, which reads it as a
        // message and answers js.getServiceId.
        WebRun.open(view, BridgeWebView.SCHEME + "call/noSuchHandler/" + Uri.encode("{\"rel\":\"js.getServiceId\",\"callback\":\"again\"}"));
        assertEquals("again(\"cs-01\")", page.getLastEvaluatedJavascript());

        // the app calls a page function with a string argument
        view.callHandler("js.pay", "{\"status\":-1}", null);
        // The argument is passed as a JavaScript string literal, with its inner quotes escaped.
        assertEquals("js.pay(\"{\\\"status\\\":-1}\")", page.getLastEvaluatedJavascript());
    }

    @Test
    public void unknownRelsAndBrokenMessagesGetNoAnswerAndNoAction() {
        ExtWebDetailActivity web = servicePage();
        BridgeWebView view = WebRun.webView(web);
        ShadowWebView page = shadowOf(view);
        // Each message must be consumed without effect. A callback that is not a plain dotted
        // function path, such as "alert(1);cb", must not be run as script.
        String[] messages = {
                "{\"rel\":\"js.unknown\",\"callback\":\"cb\"}",       // a rel no handler knows
                "{\"rel\":\"js.close\"",                              // broken JSON
                "[\"js.close\"]",                                     // not an object
                "{\"data\":\"js.close\",\"callback\":\"cb\"}",       // no rel
                "{\"rel\":\"js.close\",\"callback\":{\"fn\":\"cb\"}}", // callback is not a name
                "{\"rel\":\"js.getServiceId\",\"callback\":\"alert(1);cb\"}"}; // not a function path
        for (String message : messages) {
            // Every such message still returns true, so the WebView never tries to load it.
            assertTrue(message, WebRun.open(view, WebRun.send(message)));
        }
        // A bridge url with an unknown command is also consumed.
        assertTrue(WebRun.open(view, BridgeWebView.SCHEME + "other/x"));
        // No script was run for any of them, not even an empty callback.
        assertNull(page.getLastEvaluatedJavascript());
        // The malformed js.close messages must not close the screen.
        assertFalse(web.isFinishing());

        // other urls are left to the WebView
        assertFalse(WebRun.open(view, HostApplication.server().baseUrl() + "/web/page?name=guide"));
    }
}
