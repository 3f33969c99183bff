/*
 * A Retrofit converter factory that handles the two directions differently. Responses go to a
 * ResponseCoverter built with the Gson adapter for the declared return type. Request bodies are
 * passed to a GsonConverterFactory made from the same Gson instance.
 */
package com.zalnenix.httplib.okhttp;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 描述：返回结果交给ResponseCoverter取出原始字符串（由ResultHelper2再解析），请求体用Gson转为Json
 */
public class ResponseConverterFactory extends Converter.Factory {

    private final Gson gson;
    private final GsonConverterFactory requestFactory;

    /**
     * This is the only way to build one, and it uses a default Gson for both directions.
     */
    public static ResponseConverterFactory create() {
        return new ResponseConverterFactory(new Gson());
    }

    private ResponseConverterFactory(Gson gson) {
        this.gson = gson;
        this.requestFactory = GsonConverterFactory.create(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The adapter is resolved from the full declared Type, so generic parameters such as List
        // element types are kept.
        return new ResponseCoverter<>(gson, gson.getAdapter(TypeToken.get(type)));
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return requestFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
