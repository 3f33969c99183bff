/*
 * Requests runtime permissions as an RxJava stream. ensureEach turns each upstream item into a
 * request, and request() answers permissions that are already granted at once. Missing ones get a
 * PublishSubject stored in a headless PermissionsFragment and are requested through that fragment.
 * onRequestPermissionsResult then emits one Permission into each subject and completes it, and the
 * merged stream completes after every permission has answered.
 */
package com.zalnenix.commonmodule.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

/**
 * 描述：基于 RxJava 的运行时权限申请。context 须是 FragmentActivity：申请由挂在它上面的无界面
 * Fragment 发出，结果在 Fragment 的 onRequestPermissionsResult 中发给订阅者。
 */
public class RxPermissions {

    private static final String FRAGMENT_TAG = "RxPermissions";
    /**
     * The fragment ignores results with any other code.
     */
    private static final int REQUEST_CODE = 42;

    private final FragmentActivity activity;

    private RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public static RxPermissions getInstance(Context context) {
        // A context that is not a FragmentActivity fails here with ClassCastException.
        return new RxPermissions((FragmentActivity) context);
    }

    /**
     * 上游每发出一项，就申请一次 permissions，并为每个权限发出一个 Permission 结果
     */
    public Observable.Transformer<Object, Permission> ensureEach(final String... permissions) {
        return new Observable.Transformer<Object, Permission>() {
            @Override
            public Observable<Permission> call(Observable<Object> trigger) {
                // concatMap runs one trigger's request at a time; the next starts only after the
                // previous merged stream completes.
                return trigger.concatMap(new Func1<Object, Observable<Permission>>() {
                    @Override
                    public Observable<Permission> call(Object o) {
                        return request(permissions);
                    }
                });
            }
        };
    }

    private Observable<Permission> request(String... permissions) {
        PermissionsFragment fragment = getFragment();
        List<Observable<Permission>> results = new ArrayList<>();
        List<String> toRequest = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                // Permissions that are already granted are answered at once and are never sent to
                // the system dialog.
                results.add(Observable.just(new Permission(true, false)));
                continue;
            }
            PublishSubject<Permission> subject = fragment.subjects.get(permission);
            // 同一权限已在申请中时共用那次的结果
            if (subject == null) {
                subject = PublishSubject.create();
                fragment.subjects.put(permission, subject);
                toRequest.add(permission);
            }
            results.add(subject);
        }
        // 结果在用户作答后才由 onRequestPermissionsResult 发出，此时各结果已被订阅
        if (!toRequest.isEmpty()) {
            // Only permissions not already pending are requested; if all are granted or pending,
            // no dialog opens.
            fragment.requestPermissions(toRequest.toArray(new String[toRequest.size()]), REQUEST_CODE);
        }
        // merge emits results in the order answers arrive, not the order asked, and completes once
        // every source completes.
        return Observable.merge(results);
    }

    /**
     * The fragment is found by tag so separate RxPermissions objects for one activity share its
     * pending subjects.
     */
    private PermissionsFragment getFragment() {
        FragmentManager fm = activity.getSupportFragmentManager();
        PermissionsFragment fragment = (PermissionsFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new PermissionsFragment();
            // The commit runs immediately so the fragment is attached before requestPermissions is
            // called on it.
            fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        }
        return fragment;
    }

    /**
     * 无界面的 Fragment，代为申请权限并接收结果
     */
    public static class PermissionsFragment extends Fragment {

        /**
         * Keyed by permission name; an entry lives from request until its answer and is removed
         * then.
         */
        final Map<String, PublishSubject<Permission>> subjects = new HashMap<>();

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            // An empty result array means the request was interrupted. Every pending permission is
            // then reported as not granted, and the map is cleared so later requests ask again.
            if (permissions.length == 0) {
                // The entries are copied and the map is cleared first, so subscribers reacting to
                // onNext see no stale entries.
                Map<String, PublishSubject<Permission>> pending = new HashMap<>(subjects);
                subjects.clear();
                for (Map.Entry<String, PublishSubject<Permission>> entry : pending.entrySet()) {
                    entry.getValue().onNext(new Permission(false, shouldShowRequestPermissionRationale(entry.getKey())));
                    entry.getValue().onCompleted();
                }
                return;
            }
            for (int i = 0; i < permissions.length; i++) {
                // Removing before emitting gives each subject exactly one value, and a later
                // request for the same permission asks the system again.
                PublishSubject<Permission> subject = subjects.remove(permissions[i]);
                if (subject == null) {
                    continue;
                }
                boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                subject.onNext(new Permission(granted, shouldShowRequestPermissionRationale(permissions[i])));
                subject.onCompleted();
            }
        }
    }
}
