/*
 * A WebView that enables JavaScript and DOM storage, registers a JavascriptInterface that points
 * back at itself, consumes long presses and renders HTML strings with a head of CSS and script
 * links injected. WebViewClickListener turns a short tap into a list-item click on the owning
 * AdapterView. A tap that moves less than 2 pixels starts a 500 ms wait, and performItemClick is
 * posted only if page JavaScript has not reported a call through the static isJs flag in that
 * time. setOnClickerListener must be called to install that listener.
 */
package com.zalnenix.commonmodule.widget.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;

public class MultiWebView extends WebView implements JavascriptInterface.JavascriptInterfaceCallback {

    public static final String FILE_CSS = "file:////test.css";
    public static final String FILE_JS = "file:////app.js";
    private final String HEAD = "<head>"+"<link rel=\"stylesheet\" type=\"text/css\" href=\""+FILE_CSS+"\">"+"<script src=\""+FILE_JS+"\"></script>"+"</head>";
    public WebViewClickListener clickListener;

    @SuppressWarnings("deprecation")
    public MultiWebView(Context context) {
        super(context);
        init();
    }

    public MultiWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    @SuppressLint("JavascriptInterface")
    @SuppressWarnings("deprecation")
    private void init() {
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);

        webSettings.setBuiltInZoomControls(true);
        webSettings.setLightTouchEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setUseWideViewPort(false);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setDomStorageEnabled(true);

        // Registers this view as the callback, so IntentRedirectInterface calls end in
        // onJavascriptExecute.
        addJavascriptInterface(new JavascriptInterface(getContext(),this), JavascriptInterface.JavascriptMethodName);
        // 屏蔽长按事件
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so no default WebView long-press
                // handling follows.
                return true;
            }
        });
        clearCache(true);
    }

    public void setOnClickerListener(AdapterView lsDraItem, final int position) {
        clickListener = new WebViewClickListener(this, lsDraItem, position);
        setOnTouchListener(clickListener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    public void showData(String data) {
        // Every literal "<html>" gets HEAD appended. An html tag with attributes or in another
        // case does not match, so no head is injected.
        super.loadDataWithBaseURL(null,data.replace("<html>","<html>"+HEAD), "text/html", "utf-8", null);
    }

    @Override
    public void onJavascriptExecute(String... params) {

    }

    public static class WebViewClickListener implements OnTouchListener {
        private AdapterView adapterView;
        private int position;
        /**
         * Maximum movement in pixels on each axis for a touch to count as a tap. For example, a
         * 1.5 px drift qualifies, but 2 px does not.
         */
        private float offset = 2f;
        private float x, y;
        private WebView webView;
        public static long time;
        //是否点击事件导致的js代码执行
        public static boolean isJs;
        private Handler handler = new Handler() {
            @Override
            public void dispatchMessage(Message msg) {
                // 0 is the only message code, sent by sendClick. The WebView itself is passed as
                // the clicked view, with id 0.
                if (msg.what == 0)
                    adapterView.performItemClick(webView, position, 0);
            }
        };


        public WebViewClickListener(WebView webView,AdapterView adapterView, int position) {
            this.adapterView = adapterView;
            this.position = position;
            this.webView = webView;
        }


        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    x = event.getX();
                    y = event.getY();
                    break;
                case MotionEvent.ACTION_UP://手指点击事件
                case MotionEvent.ACTION_CANCEL:

                    if (Math.abs(event.getX() - x) < offset && Math.abs(event.getY() - y) < offset) {
                        //触发按钮事件
                        sendClick();

                    }
                    break;
            }

            // Returning false lets the WebView still process every event, so links and page
            // scripts keep working.
            return false;
        }

        public void sendClick() {
            // 延迟后若没有js执行，则当作列表项点击处理
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(500);
                        // isJs is static, so a JavaScript call from any MultiWebView during the
                        // wait suppresses the click. Resetting it afterwards readies the flag for
                        // the next tap.
                        if (!isJs) {
                            handler.sendEmptyMessage(0);
                        }
                        isJs = false;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }
}
