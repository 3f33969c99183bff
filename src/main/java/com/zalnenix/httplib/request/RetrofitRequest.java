/*
 * Wraps a response observable so a caller can attach one HttpCallback and cancel it later.
 * responseCallback subscribes at once and keeps the subscription. Success and failure events reach
 * the callback only while it is still set, and failures also carry the request url.
 */
package com.zalnenix.httplib.request;

import com.zalnenix.basereslib.dataobject.BaseHttpResponse;
import com.zalnenix.basereslib.exception.ServerException;
import com.zalnenix.basereslib.http.HttpCallback;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.httplib.response.RxSubscriber;

import rx.Observable;
import rx.Subscription;

public class RetrofitRequest<T> implements IRequest<T> {
    private Subscription subscription;
    private Observable<BaseHttpResponse<T>> observable;
    private HttpCallback<T> callback;
    private String url;

    public RetrofitRequest(Observable<BaseHttpResponse<T>> observable, String url) {
        this.observable = observable;
        this.url = url;
    }

    @Override
    public void cancel() {
        if (subscription != null) subscription.unsubscribe();
        // Clearing the callback after unsubscribing makes the subscriber's null checks drop any
        // event that still arrives.
        if (observable != null) observable = null;
        if (callback != null) callback = null;
    }


    public Subscription getSubscription() {
    return subscription;
}

    @Override
    public void responseCallback(HttpCallback<T> callback) {
        this.callback = callback;
        // Each call subscribes again, and only the newest subscription is kept for cancel.
        subscription = observable.subscribe(new RxSubscriber<BaseHttpResponse<T>>() {
            @Override
            protected void _onNext(BaseHttpResponse<T> response) {
                if (RetrofitRequest.this.callback != null) {
                    RetrofitRequest.this.callback.onSuccess(response);
                }
            }

            @Override
            protected void _onError(String msg, ServerException msgException) {
                if (RetrofitRequest.this.callback != null) {
                    RetrofitRequest.this.callback.onFailed(msg,url, msgException);
                }
            }
        });

    }
}
