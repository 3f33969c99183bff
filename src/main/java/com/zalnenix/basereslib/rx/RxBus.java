/*
 * Process-wide event bus built on RxJava PublishSubjects. register creates a new subject under a
 * tag and returns it as an Observable, and post pushes a value into every subject currently
 * registered under that tag. Several registrations under one tag all receive each post. Delivery
 * happens on the posting thread; onEvent and RxManager.on move handling to the main thread. A
 * PublishSubject does not replay, so values posted before someone subscribes are not seen.
 */
package com.zalnenix.basereslib.rx;

import android.support.annotation.NonNull;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

public class RxBus {

    private static RxBus instanse;
    private ConcurrentHashMap<Object, List<Subject>> subjectMapper = new ConcurrentHashMap<>();

    /**
     * Lazily created once; synchronized so concurrent first calls share one instance.
     */
    public static synchronized RxBus getInstanse() {
        if (instanse == null) {
            instanse = new RxBus();
        }
        return instanse;
    }

    private RxBus() {
    }

    /**
     * Subscribes next on the main thread and only prints errors; returns the bus for chaining.
     */
    public RxBus onEvent(Observable<?> observable, Action1<Object> next) {
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(next, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
        return instanse;
    }

    public <T> Observable<T> register(@NonNull Object tag) {
        List<Subject> subjectList = subjectMapper.get(tag);
        if (null == subjectList) {
            subjectList = new ArrayList<>();
            subjectMapper.put(tag, subjectList);
        }
        Subject<T, T> subject;
        subjectList.add(subject = PublishSubject.create());
        Log.d("RxBus", "register" + tag + "  size:" + subjectList.size());
        return subject;
    }

    /**
     * Drops every subject under the tag at once, without completing them.
     */
    public void unregister(@NonNull Object tag) {
        List<Subject> observables = subjectMapper.get(tag);
        if (null != observables) {
            subjectMapper.remove(tag);
        }
    }

    public RxBus unregister(@NonNull Object tag, @NonNull Observable<?> observable) {
        if (null == observable)
            return instanse;

        List<Subject> subjectList = subjectMapper.get(tag);
        if (null != subjectList) {
            // Works because register returned the subject itself, so the same object is found in
            // the list.
            subjectList.remove(observable);
            if (isEmpty(subjectList)) {
                subjectMapper.remove(tag);
                Log.d("RxBus", "unregister" + tag + "  size:" + subjectList.size());
            }
        }

        return instanse;
    }

    public void post(@NonNull Object content) {
        // The tag is the class's full name, so posting a String reaches subscribers registered
        // under java.lang.String.
        post(content.getClass().getName(), content);
    }

    public void post(@NonNull Object tag, @NonNull Object content) {
        Log.d("RxBus", "posteventName: " + tag);
        List<Subject> subjectList = subjectMapper.get(tag);
        if (!isEmpty(subjectList)) {
            for (Subject subject : subjectList) {
                subject.onNext(content);
                Log.d("RxBus", "onEventeventName: " + tag);
            }
        }
    }

    public static boolean isEmpty(Collection<Subject> collection) {
        return collection == null || collection.isEmpty();
    }
}
