/*
 * Runs one database Observable for a caller. daoCallback stores the callback and subscribes,
 * passing each emitted value to onSuccess and an error to onFailed. cancel unsubscribes and clears
 * both fields, so later emissions are dropped.
 */
package com.zalnenix.zz.daolib;

import com.zalnenix.basereslib.database.DaoCallback;
import com.zalnenix.basereslib.database.IExcute;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

/**
 * 数据库操作的执行者：订阅传入的Observable，把结果交给DaoCallback；cancel()后不再回调。
 */
public class DaoExcute<T> implements IExcute<T>
{
    private Subscription subscription;
    private Observable<T> observable;
    private DaoCallback<T> callback;

    public DaoExcute(Observable<T> observable)
    {
        this.observable = observable;
    }

    @Override
    public void cancel()
    {
        if (subscription != null) subscription.unsubscribe();
        observable = null;
        callback = null;
    }

    @Override
    public void daoCallback(DaoCallback<T> callback)
    {
        this.callback = callback;
        // daoCallback must be called before cancel, because cancel sets observable to null.
        subscription = observable.subscribe(new Subscriber<T>()
        {
            @Override
            public void onCompleted()
            {
            }

            @Override
            public void onError(Throwable e)
            {
                // The callback field is read at each emission rather than captured, so a cancel
                // between emissions stops delivery.
                if (DaoExcute.this.callback != null)
                {
                    DaoExcute.this.callback.onFailed(e);
                }
            }

            @Override
            public void onNext(T t)
            {
                if (DaoExcute.this.callback != null)
                {
                    DaoExcute.this.callback.onSuccess(t);
                }
            }
        });
    }
}
