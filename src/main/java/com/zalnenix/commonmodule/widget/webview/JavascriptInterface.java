/*
 * Exposes a Java object to page JavaScript under the fixed name MobileJavascriptInterface. When
 * the page calls IntentRedirectInterface with a JSON string, the object logs the string and raises
 * MultiWebView's shared isJs flag, so a pending tap is not treated as a list-item click. It then
 * passes the string to the registered callback, if one is set.
 */
package com.zalnenix.commonmodule.widget.webview;

import android.content.Context;

import com.zalnenix.basereslib.utils.logger.LogUtils;

public class JavascriptInterface {


    public static final String JavascriptMethodName = "MobileJavascriptInterface";

    public Context mContext;


    private JavascriptInterfaceCallback javascriptInterfaceCallback;

    public JavascriptInterfaceCallback getJavascriptInterfaceCallback() {
        return javascriptInterfaceCallback;
    }

    public void setJavascriptInterfaceCallback(JavascriptInterfaceCallback javascriptInterfaceCallback) {
        this.javascriptInterfaceCallback = javascriptInterfaceCallback;
    }

    public JavascriptInterface() {
    }

    public JavascriptInterface(Context mContext) {
        this(mContext, null);
    }

    public JavascriptInterface(Context mContext, JavascriptInterfaceCallback javascriptInterfaceCallback) {
        this.mContext = mContext;
        this.javascriptInterfaceCallback = javascriptInterfaceCallback;
    }



    @android.webkit.JavascriptInterface
    public void IntentRedirectInterface(final String json) {
        LogUtils.d("json:" + json);
        // The flag must be set before the 500 ms check in sendClick runs, or the same tap also
        // fires performItemClick.
        MultiWebView.WebViewClickListener.isJs = true;
        if (javascriptInterfaceCallback != null) {
            javascriptInterfaceCallback.onJavascriptExecute(json);
        }
    }


    public interface JavascriptInterfaceCallback {


        void onJavascriptExecute(final String... params);
    }
}
