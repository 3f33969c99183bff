package com.zalnenix.commonmodule.widget.webview;

/**
 * Native handler for a bridge message; it answers the page only by calling function.
 */
public interface BridgeHandler {
    /**
     * 需要通过CallBackFunction返回数据给web
     * @param data Javascript传递过来的消息
     * @param function 回调函数
     */
    void handler(String data, CallBackFunction function);
}
