/*
 * Per-owner bookkeeping for bus subscriptions, Rx subscriptions and cancellable requests, so that
 * one clear call tears all of them down. on registers a tag with the shared bus, keeps the
 * resulting Observable and subscribes the handler on the main thread. add collects subscriptions
 * and IAccessData requests. clear unsubscribes the subscriptions, cancels the requests and
 * unregisters the Observables from the bus.
 */
package com.zalnenix.basereslib.rx;

import com.zalnenix.basereslib.interfaze.IAccessData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class RxManager {
    public RxBus mRxBus = RxBus.getInstanse();
    //管理观察源
    private Map<String, Observable<?>> mObservables = new HashMap<>();
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    private List<IAccessData> requests = new ArrayList<>();

    public <T> void on(String tag, Action1<T> onNext) {
        Observable<T> mObservable = mRxBus.register(tag);
        mObservables.put(tag, mObservable);
        mCompositeSubscription.add(mObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors are only printed; as usual in RxJava, the subscription ends after
                        // an error.
                        throwable.printStackTrace();
                    }
                }));
    }

    public void add(Subscription m) {
        mCompositeSubscription.add(m);
    }

    public void add(IAccessData request) {
        // Null requests are ignored, so clear never calls cancel on null.
        if (request == null) {
            return;
        }
        requests.add(request);
    }

    /**
     * 单个presenter 里的subcription 管理
     */
    //取消订阅
    public void clear() {
        // After this the composite is unsubscribed, and RxJava's CompositeSubscription
        // unsubscribes any later add at once.
        mCompositeSubscription.unsubscribe();
        for (IAccessData request : requests) {
            request.cancel();
        }
        //移除观察
        for (Map.Entry<String, Observable<?>> entry : mObservables.entrySet()) {
            mRxBus.unregister(entry.getKey(), entry.getValue());
        }
    }

    public void post(Object tag, Object content) {
        // Goes to the shared bus, so subscribers of every RxManager under that tag receive it.
        mRxBus.post(tag, content);
    }
}
