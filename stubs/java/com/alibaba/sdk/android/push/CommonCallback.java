package com.alibaba.sdk.android.push;

/**
 * Stand-in for the Aliyun push SDK: result callback of the push service calls.
 */
public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
