/*
 * Bridge handler that passes each message and its callback to the IWebViewCallback given at
 * construction. When that callback is null, messages are dropped unanswered.
 */
package com.zalnenix.commonmodule.widget.webview;

public class WebViewHandler implements BridgeHandler{

    IWebViewCallback iWebViewCallback;
    @Override
    public void handler(String data, CallBackFunction function) {
        if (iWebViewCallback !=null){
            iWebViewCallback.getData(data, function);
        }
    }

    public WebViewHandler(IWebViewCallback iWebViewCallback) {
        this.iWebViewCallback = iWebViewCallback;
    }
}
