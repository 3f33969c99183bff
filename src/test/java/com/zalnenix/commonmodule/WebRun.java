package com.zalnenix.commonmodule;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

    private WebRun() {
    }

    /** Logs in and taps the home menu with this title, which opens a web page. */
    public static ExtWebDetailActivity openFromHome(String menuTitle) {
        Activity main = AppRun.login();
        tapRow(main, menuTitle);
        return Host.next(ExtWebDetailActivity.class);
    }

    public static BridgeWebView webView(Activity activity) {
        Host.waitFor(() -> activity.findViewById(R.id.webview_content) != null);
        return (BridgeWebView) activity.findViewById(R.id.webview_content);
    }

    /** What the page does when it opens a url (a link or location.href): the WebView asks its client. */
    public static boolean open(BridgeWebView view, String url) {
        return shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url);
    }

    /** A page's message to the default handler. */
    public static String send(String json) {
        return BridgeWebView.SCHEME + "send/" + Uri.encode(json);
    }

    /** The page itself, fetched from the server as the WebView would with the app's headers. */
    public static String fetch(String url, Map<String, String> headers) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        for (Map.Entry<String, String> h : headers.entrySet()) {
            if (h.getValue() != null) {
                c.setRequestProperty(h.getKey(), h.getValue());
            }
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            return s.useDelimiter("\\A").next();
        }
    }

    /** Taps the main tab with this title. */
    public static void tapTab(Activity main, String title) {
        ViewGroup tabs = (ViewGroup) main.findViewById(com.zalnenix.zz.R.id.tl_tabs);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (showsText(tabs.getChildAt(i), title)) {
                tabs.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no tab " + title);
    }

    /** Waits for a list row showing this text and taps it as a finger would. */
    public static void tapRow(Activity activity, String text) {
        View[] row = new View[1];
        Host.waitFor(() -> (row[0] = findRow(activity.getWindow().getDecorView(), text)) != null);
        RecyclerView list = (RecyclerView) row[0].getParent();
        float x = row[0].getLeft() + row[0].getWidth() / 2f;
        float y = row[0].getTop() + row[0].getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static View findRow(View view, String text) {
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (view.isShown() && showsText(list.getChildAt(i), text)) {
                    return list.getChildAt(i);
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findRow(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
