/*
 * A cancellable HTTP request that delivers its result to an HttpCallback.
 */
package com.zalnenix.basereslib.http;

import com.zalnenix.basereslib.interfaze.IAccessData;

public interface IRequest<T> extends IAccessData {

    // 响应回调
    void responseCallback(HttpCallback<T> callback);

}
