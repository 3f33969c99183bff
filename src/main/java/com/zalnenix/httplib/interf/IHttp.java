package com.zalnenix.httplib.interf;

import com.zalnenix.basereslib.http.IRequest;

import java.util.List;
import java.util.Map;

/**
 * 描述：Http请求的接口
 *
 */

public interface IHttp
{
    <T> IRequest<T> doGet(Class<T> clazz, String url, Map<String, String> params, Map<String, String> header);

    <T> IRequest<T> doPost(Class<T> clazz, String url, Map<String, String> params, Map<String, String> header);

    <T> IRequest<T> doPost(Class<T> clazz, String url, Object entit, Map<String, String> heads);

    <T> IRequest<T> doPut(Class<T> clazz, String url, Map<String, String> params, Map<String, String> header);

    <T> IRequest<T> doPut(Class<T> clazz, String url, Object entit, Map<String, String> heads);

    <T> IRequest<T> doDelete(Class<T> clazz, String url, Map<String, String> params, Map<String, String> header);

    <T> IRequest<T> doDelete(Class<T> clazz, String url, Object entit, Map<String, String> heads);

    <T> IRequest<T> upload(Class<T> clazz, String url, List<String> path, Map<String, String> params, Map<String, String> heads);

}
