/*
 * Receives bridge data with its callback; WebViewHandler forwards each handled message here.
 */
package com.zalnenix.commonmodule.widget.webview;

public interface IWebViewCallback {
    void getData(String data, CallBackFunction function);
}
