package com.zalnenix.commonmodule.widget.webview;

/**
 * Sends data from native code to the page, optionally with a reply callback.
 */
public interface WebViewJavascriptBridge {
    /**
     * 发送数据
     * @param data          要传递的数据
     */
    public void send(String data);

    /**
     *  相对于 send(  )多了一个回调函数
     * @param data 要传递的数据
     * @param responseCallback 回调函数
     */
    public void send(String data, CallBackFunction responseCallback);
}
