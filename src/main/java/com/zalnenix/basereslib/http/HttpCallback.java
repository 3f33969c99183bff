/*
 * Receives the response envelope on success, or error code, message and ServerException on
 * failure.
 */
package com.zalnenix.basereslib.http;

import com.zalnenix.basereslib.dataobject.BaseHttpResponse;
import com.zalnenix.basereslib.exception.ServerException;

public interface HttpCallback<T> {

    void onSuccess(BaseHttpResponse<T> response);

    void onFailed(String errorcode, String errorString, ServerException e);

}
