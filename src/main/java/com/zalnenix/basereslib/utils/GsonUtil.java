/*
 * Thin static wrappers around one shared Gson instance for converting objects to JSON and back.
 */
package com.zalnenix.basereslib.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * describe for：Gson转换工具
 */
public class GsonUtil {

    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> T toDomain(String json, Class<T> clazz) {
        // A null json string yields null rather than an exception.
        return gson.fromJson(json, clazz);
    }

    /**
     * 功能描述:解析为带泛型的对象，如 new TypeToken&lt;List&lt;XDto&gt;&gt;(){}.getType()
     */
    public static <T> T toList(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
