/*
 * Reads the generic arguments of an object's direct superclass by reflection and builds an
 * instance of the chosen one, returning null instead of throwing on any failure.
 */
package com.zalnenix.basereslib.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * describe for：按泛型参数创建实例（BaseActivity/BaseFragment用它创建Presenter和Model）
 */
public class ClassNewInstansUtil {

    /**
     * 功能描述:创建o的类声明的第i个泛型参数类型的实例
     *
     * @return 新实例；父类没有带参数、参数不是具体类或没有无参构造时返回null
     */
    public static Object getT(Object o, int i) {
        try {
            // Only the immediate superclass is read: for P extends Base<A, B>, getT(p, 1) builds a
            // B, but a plain subclass of P gets null.
            Type type = o.getClass().getGenericSuperclass();
            if (!(type instanceof ParameterizedType)) {
                return null;
            }
            Type arg = ((ParameterizedType) type).getActualTypeArguments()[i];
            if (!(arg instanceof Class)) {
                return null;
            }
            return ((Class<?>) arg).newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}
