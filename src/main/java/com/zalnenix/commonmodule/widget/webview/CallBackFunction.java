package com.zalnenix.commonmodule.widget.webview;

/**
 * Carries a reply string from native code back to the JavaScript side.
 */
public interface CallBackFunction {
    /**
     * 回调
     * @param data 直接回调数据到javascript
     */
    void onCallBack(String data);
}
