/*
 * Keeps a process-wide stack of live Activity objects, oldest at the bottom and most recently
 * added at the top, and finishes groups of them on demand. The single instance is created lazily
 * under the class lock, and every method works on that one stack. Methods that finish activities
 * also drop them from the stack themselves, by remove, pop or clear; removeActivity only drops the
 * reference without finishing.
 */
package com.zalnenix.basereslib.app;

import android.app.Activity;
import android.content.Context;
import android.os.Process;

import java.util.ArrayList;
import java.util.Stack;

/**
 * describe for：Activity栈管理，BaseActivity在创建时加入、销毁时移除
 */
public class AppManager {

    /**
     * Created on the first getAppManager call and kept for the life of the process.
     */
    private static AppManager instance;
    /**
     * Index 0 is the oldest entry; add pushes onto the top and pop takes from it.
     */
    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 功能描述:添加Activity到栈顶
     */
    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 功能描述:从栈中移除Activity（不结束它）
     */
    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 功能描述:结束所有Activity
     */
    public void finishAllActivity() {
        for (Activity activity : activityStack) {
            activity.finish();
        }
        activityStack.clear();
    }

    /**
     * 功能描述:结束除最后加入的Activity以外的所有Activity
     */
    public void finishAllActivityExceptLast() {
        if (activityStack.isEmpty()) {
            return;
        }
        // The top entry is compared by identity below, so only that exact instance survives even
        // if others share its class.
        Activity last = activityStack.peek();
        // Loops over a copy, since entries are removed from the stack inside the loop.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity != last) {
                activity.finish();
                activityStack.remove(activity);
            }
        }
    }

    /**
     * 功能描述:结束除指定类以外的所有Activity
     */
    public void finishAllExcept(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activityStack)) {
            // Exact class match: a subclass of cls counts as different and is finished.
            if (!activity.getClass().equals(cls)) {
                activity.finish();
                activityStack.remove(activity);
            }
        }
    }

    /**
     * 功能描述:回到栈中已有的指定Activity，结束它上面的所有Activity
     *
     * @return 栈中的该Activity；不在栈中时返回null，什么也不结束
     */
    public Activity goToActivity(Class<?> cls) {
        int index = -1;
        // Searches from the top, so with several instances of cls the most recent one becomes the
        // target.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            if (activityStack.get(i).getClass().equals(cls)) {
                index = i;
                break;
            }
        }
        if (index == -1) {
            return null;
        }
        Activity target = activityStack.get(index);
        // Example: with stack [A, B, C, D] and the target B at index 1, D and then C are popped
        // and finished, leaving [A, B].
        while (activityStack.size() > index + 1) {
            activityStack.pop().finish();
        }
        return target;
    }

    /**
     * 功能描述:退出应用
     *
     * @param isBackground true时只结束所有Activity，进程保留；false时同时结束进程
     */
    public void AppExit(Context context, boolean isBackground) {
        finishAllActivity();
        if (!isBackground) {
            Process.killProcess(Process.myPid());
        }
    }
}
