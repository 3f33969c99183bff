/*
 * Bridge handler that ignores the incoming data and answers any non-null callback with one fixed
 * reply string.
 */
package com.zalnenix.commonmodule.widget.webview;

public class DefaultHandler implements BridgeHandler {
    String TAG = "DefaultHandler";

    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack("DefaultHandler response data");
        }
    }
}
