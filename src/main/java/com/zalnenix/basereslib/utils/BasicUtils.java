package com.zalnenix.basereslib.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/**
 * describe for：基础工具
 */
public class BasicUtils {

    /**
     * 功能描述:参数非空检查，为空时抛出NullPointerException
     *
     * @return 传入的对象本身
     */
    public static <T> T checkNotNull(T obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
        // Returns the argument so that the check can sit inside an assignment.
        return obj;
    }

    /**
     * 功能描述:修复InputMethodManager持有已销毁Activity的内存泄漏
     * <p>
     * The input method manager keeps the last focused views in hidden fields; those that belong to
     * the given context are cleared. Fields the platform does not have or hides are skipped.
     */
    public static void fixInputMethodManagerLeak(Context destContext) {
        if (destContext == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) destContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        String[] fieldNames = new String[]{"mCurRootView", "mServedView", "mNextServedView"};
        for (String name : fieldNames) {
            try {
                // Reflection on hidden fields. Any failure is swallowed per field, so the
                // remaining fields are still tried.
                Field field = InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                Object value = field.get(imm);
                // Only views whose context is this exact instance are cleared; views of other
                // screens stay.
                if (value instanceof View && ((View) value).getContext() == destContext) {
                    field.set(imm, null);
                }
            } catch (Throwable t) {
                // not present or not accessible on this platform version
            }
        }
    }
}
