package com.zalnenix.commonmodule;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;

import com.zalnenix.commonmodule.web.ExtWebDetailActivity;
import com.zalnenix.commonmodule.widget.webview.BridgeWebView;
import com.zalnenix.zz.AppRun;
import com.zalnenix.zz.testing.Host;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Scanner;

/** Steps shared by the web, bridge, pay and photo tests: opening a web page from the home menu, and the page's side. */
public final class WebRun {

    /**
     * Only static steps, so no instances.
     */
    private WebRun() {
    }

    /** Logs in and taps the home menu with this title, which opens a web page. */
    public static ExtWebDetailActivity openFromHome(String menuTitle) {
        Activity main = AppRun.login();
        Host.tap(AppRun.rowOf(main, menuTitle));
        return Host.next(ExtWebDetailActivity.class);
    }

    public static BridgeWebView webView(Activity activity) {
        // The view can appear after the activity has started, so this waits instead of reading it
        // once.
        Host.waitFor(() -> activity.findViewById(R.id.webview_content) != null);
        return (BridgeWebView) activity.findViewById(R.id.webview_content);
    }

    /** What the page does when it opens a url (a link or location.href): the WebView asks its client. */
    public static boolean open(BridgeWebView view, String url) {
        // True means the client handled the url itself. False leaves loading it to the WebView.
        return shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url);
    }

    /** A page's message to the default handler. */
    public static String send(String json) {
        // The JSON is Uri-encoded so quotes and braces stay in one path segment. For example
        // {"a":1} gives send/%7B%22a%22%3A1%7D.
        return BridgeWebView.SCHEME + "send/" + Uri.encode(json);
    }

    /** The page itself, fetched from the server as the WebView would with the app's headers. */
    public static String fetch(String url, Map<String, String> headers) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        for (Map.Entry<String, String> h : headers.entrySet()) {
            // Headers without a value are not sent.
            if (h.getValue() != null) {
                c.setRequestProperty(h.getKey(), h.getValue());
            }
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            // With the "\\A" delimiter the whole body is one token. An empty body makes next()
            // throw.
            return s.useDelimiter("\\A").next();
        }
    }
}
