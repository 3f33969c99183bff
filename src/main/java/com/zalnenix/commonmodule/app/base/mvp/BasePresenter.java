/*
 * Abstract base for presenters that join a BaseView to a BaseModel and follow an Android
 * lifecycle. The owner hands in view and model through setVM and a Context through setContext;
 * requestPermission and getActivity need both before they are used. Rx subscriptions go into one
 * RxManager, and EventBus registration is tracked by a flag. onDestroy undoes both and drops the
 * Context. When a MultiStatusLayout asks to reload, the subclass's getInitDataFromHttp runs again.
 */
package com.zalnenix.commonmodule.app.base.mvp;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.zalnenix.basereslib.rx.RxManager;
import com.zalnenix.basereslib.utils.EventBusUtils;
import com.zalnenix.basereslib.utils.LogHelper;
import com.zalnenix.basereslib.utils.logger.LogUtils;
import com.zalnenix.commonmodule.R;
import com.zalnenix.commonmodule.permission.Permission;
import com.zalnenix.commonmodule.permission.PermissionsTool;
import com.zalnenix.commonmodule.permission.RxPermissions;
import com.zalnenix.commonmodule.widget.MultiStatusLayout;

import rx.Observable;
import rx.Subscriber;

public abstract class BasePresenter<T extends BaseView, E extends BaseModel> implements IPresenter, MultiStatusLayout.OnReloadDataListener {


    /**
     * Set by setRegistEventBus so onDestroy knows whether this presenter must be unregistered.
     */
    private boolean isRegistEventBus = false;

    public RxManager mRxManager = new RxManager();

    public T mView;
    public E mModel;

    public void setVM(T v, E m) {
        this.mView = v;
        this.mModel = m;
    }

    private Context mContext;

    public Context getContext() {
        return this.mContext;
    }

    /**
     * Returns null for a non-Activity context such as the application context. An Activity context
     * must also be a FragmentActivity, because the cast is unchecked.
     */
    public FragmentActivity getActivity() {
        if (mContext instanceof Activity) {
            return (FragmentActivity) mContext;
        }
        return null;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    @Override
    public void onLifecycleChanged(@NonNull LifecycleOwner owner, @NonNull Lifecycle.Event event) {
        LogHelper.d("MVP", "BasePresenter.onLifecycleChanged" + " -- >" + this.getClass().toString() + "event -- >" + event.name());
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        LogHelper.d("MVP", "BasePresenter.onCreate" + " -- >" + this.getClass().toString());
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        LogHelper.d("MVP", "BasePresenter.onDestroy" + " -- >" + this.getClass().toString());
        if (isRegistEventBus) {
            EventBusUtils.unregistEventBus(this);
        }
        // After destroy, getContext() and getActivity() return null, so no later call may rely on
        // them.
        this.mContext = null;
        mRxManager.clear();
    }

    /**
     * Passing false does not unregister an earlier registration; it only makes onDestroy skip the
     * unregister call.
     */
    public void setRegistEventBus(boolean regist) {
        this.isRegistEventBus = regist;
        if (isRegistEventBus) {
            EventBusUtils.registEventBus(this);
        }
    }

    /**
     * ensureEach emits one Permission per requested name, and the subscriber ANDs them into a
     * single answer for the view. For example, with CAMERA granted and a storage permission
     * denied, the view gets responsePermission(false). A denial without the rationale flag also
     * opens the app settings screen. An error shows a toast and reports false.
     */
    public void requestPermission(final String... permission) {
        mRxManager.add(Observable.just(permission).compose(RxPermissions.getInstance(mContext).ensureEach(permission)).subscribe(new Subscriber<Permission>() {

            // Held per subscriber, and each call creates a new subscriber, so one request's denial
            // never carries into the next.
            private boolean isGranted = true;

            @Override
            public void onCompleted() {
                mView.responsePermission(isGranted);
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.d("RXERROR", e.getMessage());
                Toast.makeText(mContext,
                        e.getMessage(), Toast.LENGTH_LONG).show();
                mView.responsePermission(false);
            }

            @Override
            public void onNext(Permission permission) {
                if (!permission.granted) {
                    if (permission.shouldShowRequestPermissionRationale) {
                        LogUtils.d("RXERROR", "shouldShowRequestPermissionRationale");
                        isGranted = false;
                    } else {
                        LogUtils.d("RXERROR", "rxerror fail");
                        isGranted = false;
                        PermissionsTool.openSettingActivity(mContext, mContext
                                .getString(R.string.common_open_setting));
                    }
                }
            }
        }));

    }

    @Override
    public void reloadData() {
        getInitDataFromHttp();
    }

    /**
     * 初始化IOC
     */
    public abstract boolean initIOC();


    /**
     * 当传进来的是Activity
     */
    public abstract boolean intentData(Activity parent);

    /**
     * 当传进来的是Fragment
     */
    public abstract boolean intentData(Fragment parent);

    /**
     * 请求数据时
     */
    public abstract void getInitDataFromHttp();
}
