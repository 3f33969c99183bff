/*
 * Adds an HMAC signature header to each outgoing OkHttp request, keyed by a digest of that
 * request's own token, nonce and app-version headers.
 */
package com.zalnenix.zz.remote.http.sign;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class SignInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // A missing header yields null, which string concatenation renders as "null", so the key
        // input becomes for example "abc==null==1.0".
        String token = request.header("X-Ca-Token");
        String nonce = request.header("X-Ca-Nonce");
        String version = request.header("X-Ca-App-Version");
        String appCodeKey = MessageDigestUtil.base64AndMD5(token + "==" + nonce + "==" + version);
        Headers headers = request.headers();
        String[] names = headers.names().toArray(new String[]{});
        Map<String, String> headerMap = new HashMap<>();
        for (String s : names) {
            headerMap.put(s, headers.get(s));
        }
        String sinForIos = SignUtil.signForIos(appCodeKey, headerMap);
        Request.Builder builder = request.newBuilder();
        // header() replaces any existing X-Ca-Signature value; this header is not among the ones
        // that get signed.
        builder.header("X-Ca-Signature", sinForIos);
        return chain.proceed(builder.build());
    }
}
