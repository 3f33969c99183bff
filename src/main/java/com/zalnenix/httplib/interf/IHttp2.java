package com.zalnenix.httplib.interf;

import com.zalnenix.basereslib.dataobject.BaseHttpResponse;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * 描述：Http请求的接口
 */

public interface IHttp2 {
    <T> Observable<BaseHttpResponse<T>> doGet(Class<T> clazz, String url, Map<String, String> params,
                                              Map<String, String> header);

    <T> Observable<BaseHttpResponse<T>> doPost(Class<T> clazz, String url, Map<String, String> params,
                                               Map<String, String> header);

    <T> Observable<BaseHttpResponse<T>> doPost(Class<T> clazz, String url, Object entit, Map<String, String> heads);

    <T> Observable<BaseHttpResponse<T>> doPut(Class<T> clazz, String url, Map<String, String> params,
                                              Map<String, String> header);

    <T> Observable<BaseHttpResponse<T>> doPut(Class<T> clazz, String url, Object entit, Map<String, String> heads);

    <T> Observable<BaseHttpResponse<T>> doDelete(Class<T> clazz, String url, Map<String, String> params,
                                                 Map<String, String> header);

    <T> Observable<BaseHttpResponse<T>> doDelete(Class<T> clazz, String url, Object entit, Map<String, String> heads);

    <T> Observable<BaseHttpResponse<T>> upload(Class<T> clazz, String url, List<String> path,
                                               Map<String, String> params, Map<String, String> heads);

}
