/*
 * Base subscriber that turns every stream error into a user-facing message plus a ServerException
 * and forwards both, and each item, to abstract hooks that subclasses implement. onError prints
 * the stack trace, then picks a string resource by exception type. Server errors pass through as
 * they are, while every other type gets a new ServerException whose two status values are the same
 * code. Completion does nothing.
 */
package com.zalnenix.httplib.response;

import com.google.gson.JsonParseException;
import com.zalnenix.basereslib.app.BaseApplication;
import com.zalnenix.basereslib.exception.ServerException;
import com.zalnenix.httplib.R;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import retrofit2.HttpException;

import rx.Subscriber;

/**
 ****************************************************************************************************
 * @Description: 自定义Subscriber处理Rxjava的订阅者
 ****************************************************************************************************
 */

public abstract class RxSubscriber<T> extends Subscriber<T> {

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        if (e != null) {
            e.printStackTrace();
        }
        // Branches are tested in order and the first match wins; ConnectException is a subclass of
        // SocketException, so it must stay ahead of the SocketException branch to get the network
        // message rather than the timeout one.
        if (e instanceof ServerException) {
            ServerException serverException = (ServerException) e;
            _onError(e.getMessage(), serverException);
        } else if (e instanceof JsonParseException) {
            // Malformed JSON uses -13 for both status values; the network and timeout branches
            // below use -14, and the fallback uses -12.
            _onError(BaseApplication.getAppContext().getString(R.string.http_json_error), new ServerException(BaseApplication.getAppContext().getString(R.string.http_json_error), -13, -13));
        } else if (e instanceof ConnectException) {
            _onError(BaseApplication.getAppContext().getString(R.string.http_net_error), new ServerException(BaseApplication.getAppContext().getString(R.string.http_net_error), -14, -14));
        } else if (e instanceof TimeoutException ){
            _onError(BaseApplication.getAppContext().getString(R.string.http_timeout_error), new ServerException(BaseApplication.getAppContext().getString(R.string.http_timeout_error), -14, -14));
        } else if (e instanceof SocketTimeoutException ){
            _onError(BaseApplication.getAppContext().getString(R.string.http_timeout_error), new ServerException(BaseApplication.getAppContext().getString(R.string.http_timeout_error), -14, -14));
        } else if (e instanceof SocketException ){
            _onError(BaseApplication.getAppContext().getString(R.string.http_timeout_error), new ServerException(BaseApplication.getAppContext().getString(R.string.http_timeout_error), -14, -14));
        } else if (e instanceof HttpException) {
            // The HTTP status code is formatted into the message template, so a 404 response
            // yields that template filled with 404.
            _onError(String.format(BaseApplication.getAppContext().getResources().getString(R.string.http_net_error_code), ((HttpException) e).code()),
                    new ServerException(String.format(BaseApplication.getAppContext().getResources().getString(R.string.http_net_error_code), ((HttpException) e).code()),
                            -14, -14));
        } else if (e instanceof UnknownHostException) {
            // The fixed text UnknownHost fills the description template; the host name itself is
            // not included.
            _onError(String.format(BaseApplication.getAppContext().getResources().getString(R.string.http_net_error_desc), "UnknownHost"),
                    new ServerException(String.format(BaseApplication.getAppContext().getResources().getString(R.string.http_net_error_desc), "UnknownHost"),
                            -14, -14));
        } else {
            // Every other throwable, including a null one, since instanceof is false for null,
            // lands here with code -12.
            _onError(BaseApplication.getAppContext().getString(R.string.http_client_error), new ServerException(BaseApplication.getAppContext().getString(R.string.http_client_error), -12, -12));
        }
    }

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    protected abstract void _onNext(T t);

    protected abstract void _onError(String message, ServerException e);

}
