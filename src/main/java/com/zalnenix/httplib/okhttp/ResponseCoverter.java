/*
 * Retrofit converter that returns the whole response body as a String without parsing it; the body
 * is closed in every case, and any read failure is rethrown as a RuntimeException carrying only
 * the original exception's message.
 */
package com.zalnenix.httplib.okhttp;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * 描述：解析实体类
 *
 */
public class ResponseCoverter<T> implements Converter<ResponseBody, String> {

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    public ResponseCoverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public String convert(ResponseBody responseBody) throws IOException {
        try {
            String result = responseBody.string();
            return result;
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        } finally {
            responseBody.close();
        }
    }
}
