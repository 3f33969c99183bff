package com.zalnenix.basereslib.utils;

import com.zalnenix.basereslib.app.BaseApplication;
import com.squareup.leakcanary.RefWatcher;

/**
 * describe for：A tool to detect memory leaks
 */
public class LeakUtil {

    /**
     * 功能描述:观察对象
     */
    public static void watch(Object object){
        //获取RefWatcher
        final RefWatcher refWatcher = BaseApplication.getRefWatcher(BaseApplication.getAppContext());
        //观察对象
        refWatcher.watch(object);
    }

}
