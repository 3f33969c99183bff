/*
 * Parses a server JSON string into a BaseHttpResponse whose data field is read as the given class,
 * using one shared Gson instance.
 */
package com.zalnenix.httplib;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalnenix.basereslib.dataobject.BaseHttpResponse;

/**
 * 描述：把服务器返回的Json串解析为BaseHttpResponse
 */
public class HttpGson {

    private static final Gson gson = new Gson();

    /**
     * 解析基础数据结果，data解析为clazz类型
     */
    public static <T> BaseHttpResponse<T> toBaseHttpResponseDomain(String json, Class<T> clazz) {
        return gson.fromJson(json, TypeToken.getParameterized(BaseHttpResponse.class, clazz).getType());
    }
}
