/*
 * Abstract base for models that follow an Android lifecycle through IModel. It logs each lifecycle
 * event under the "MVP" tag and, on destroy, hands cleanup to the subclass's destory(). On
 * construction, the subclass's initIOC() answer decides whether ARouter injects this object's
 * fields.
 */
package com.zalnenix.commonmodule.app.base.mvp;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenix.basereslib.utils.LogHelper;

public abstract class BaseModel implements IModel {
    public BaseModel() {
        // initIOC() runs inside the superclass constructor, before the subclass's own field
        // initializers. It must not rely on those fields, and any injection it enables can be
        // overwritten by them afterwards.
        if (initIOC())
            ARouter.getInstance().inject(this);
    }

    @Override
    public void onLifecycleChanged(@NonNull LifecycleOwner owner, @NonNull Lifecycle.Event event) {
        LogHelper.d("MVP", "BaseModel.onLifecycleChanged" + " -- >" + this.getClass().toString() + "event -- >" + event.name());
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        LogHelper.d("MVP", "BaseModel.onCreate" + " -- >" + this.getClass().toString());
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        LogHelper.d("MVP", "BaseModel.onDestroy" + " -- >" + this.getClass().toString());
        // Logging comes first, so the destroy event is recorded even if the subclass cleanup
        // throws.
        destory();
    }

    /**
     * 初始化IOC
     */
    public abstract boolean initIOC();

    /**
     * 退出的时候
     */
    protected abstract void destory();
}
