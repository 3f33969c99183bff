/*
 * Turns an Action (href, method, params) into a call on a shared HTTP client and returns the
 * response as an Observable. doHttp picks the verb and whether an object body or a parameter map
 * is sent. Each verb method first makes the href absolute through checkHref. The map variants then
 * merge the href query, the action's params and the caller's map through setParams2Map before
 * handing url, params and headers to the client.
 */
package com.zalnenix.zz.remote.http;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.zalnenix.basereslib.app.BaseApplication;
import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.dataobject.BaseHttpResponse;
import com.zalnenix.httplib.interf.IHttp2;
import com.zalnenix.httplib.okhttp.ResponseConverterFactory;
import com.zalnenix.httplib.okhttp.SimpleRetrofit2;
import com.zalnenix.zz.remote.http.sign.SignInterceptor;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;

public class Http2Service2 {
    /**
     * The verb is matched without regard to case, and any other value, a null method included,
     * falls to GET. A non-null body selects the Object overload, and the headers map is then not
     * sent at all. With a null body the Map overload is called, because the argument's static type
     * there is Map. action must not be null.
     */
    public static <T> Observable<BaseHttpResponse<T>> doHttp(Class<T> type, Action action, Map<String, String> headers, Object body) {
        if ("POST".equalsIgnoreCase(action.method)) {
            if (body != null) {
                return doPost(type, action, body);
            }
            return doPost(type, action, headers);
        } else if ("PUT".equalsIgnoreCase(action.method)) {
            if (body != null) {
                return doPut(type, action, body);
            }
            return doPut(type, action, headers);
        } else if ("DELETE".equalsIgnoreCase(action.method)) {
            if (body != null) {
                return doDelete(type, action, body);
            }
            return doDelete(type, action, headers);
        }
        return doGet(type, action, headers);
    }

    public static <T> Observable<BaseHttpResponse<T>> doGet(Class<T> type, Action action, Map<String, String> headers) {
        // setParams2Map changes the Map passed in. The header map given to the client comes from
        // HeaderHelper with no body.
        HttpParams params = setParams2Map(checkHref(action), headers);
        Action href = params.action;
        Map<String, String> heads = params.params;
        HashMap<String, String> headerMap = HeaderHelper.getHeader(null);
        return getClient().doGet(type, href.href, heads, headerMap);
    }

    public static <T> Observable<BaseHttpResponse<T>> doPost(Class<T> type, Action action, Map<String, String> headers) {
        HttpParams params = setParams2Map(checkHref(action), headers);
        Action href = params.action;
        Map<String, String> heads = params.params;
        HashMap<String, String> headerMap = HeaderHelper.getHeader(null);
        return getClient().doPost(type, href.href, heads, headerMap);
    }

    public static <T> Observable<BaseHttpResponse<T>> doPut(Class<T> type, Action action, Map<String, String> headers) {
        HttpParams params = setParams2Map(checkHref(action), headers);
        Action href = params.action;
        Map<String, String> heads = params.params;
        HashMap<String, String> headerMap = HeaderHelper.getHeader(null);
        return getClient().doPut(type, href.href, heads, headerMap);
    }

    public static <T> Observable<BaseHttpResponse<T>> doDelete(Class<T> type, Action action, Map<String, String> headers) {
        HttpParams params = setParams2Map(checkHref(action), headers);
        Action href = params.action;
        Map<String, String> heads = params.params;
        HashMap<String, String> headerMap = HeaderHelper.getHeader(null);
        return getClient().doDelete(type, href.href, heads, headerMap);
    }

    public static <T> Observable<BaseHttpResponse<T>> doPost(Class<T> type, Action action, Object data) {
        Action href = checkHref(action);
        // With a body, no query merging happens. The absolute href is sent as it is, and the body
        // also goes to HeaderHelper.
        HashMap<String, String> headerMap = HeaderHelper.getHeader(data);
        return getClient().doPost(type, href.href, data, headerMap);
    }

    public static <T> Observable<BaseHttpResponse<T>> doPut(Class<T> type, Action action, Object data) {
        Action href = checkHref(action);
        HashMap<String, String> headerMap = HeaderHelper.getHeader(data);
        return getClient().doPut(type, href.href, data, headerMap);
    }

    public static <T> Observable<BaseHttpResponse<T>> doDelete(Class<T> type, Action action, Object data) {
        Action href = checkHref(action);
        HashMap<String, String> headerMap = HeaderHelper.getHeader(data);
        return getClient().doDelete(type, href.href, data, headerMap);
    }

    public static <T> Observable<BaseHttpResponse<T>> upload(Class<T> type, Action action, List<String> files, Map<String, String> params) {
        // files holds path strings. params go through the same merge as the verb methods, so keys
        // already in the href query end up in the url and not in the params sent with the files.
        HttpParams http = setParams2Map(checkHref(action), params);
        Action href = http.action;
        Map<String, String> heads = http.params;
        HashMap<String, String> headerMap = HeaderHelper.getHeader(null);
        return getClient().upload(type, href.href, files, heads, headerMap);
    }

    /**
     * Reuses the client SimpleRetrofit2 returns when it is not null. Otherwise it builds one on
     * the current host, with the static headers, the SignInterceptor, a response cache in a
     * "cache" folder under the app cache dir and the response converter, with logging off.
     */
    private static IHttp2 getClient() {
        SimpleRetrofit2 httpHelper = SimpleRetrofit2.getClient();
        if (httpHelper == null) {
            File httpCacheDirectory = new File(BaseApplication.getAppContext().getCacheDir(), "cache");
            httpHelper = new SimpleRetrofit2.Builder(HttpPath.getHttpPath().host)
                    .addHeader(HeaderHelper.getStaticHeader())
                    .addInterceptor(new SignInterceptor())
                    .addCache(BaseApplication.getAppContext(), httpCacheDirectory)
                    .addConverterFactory(ResponseConverterFactory.create())
                    .isLog(false)
                    .build();
        }
        return httpHelper;
    }

    /**
     * Only a non-empty href that does not start with "http" (which "https" also matches) is
     * prefixed with the current host. A new Action is built, so the caller's object keeps its
     * href. Example: with host H and href "/user/1", the result has href H + "/user/1". A null
     * action or an empty href is returned unchanged.
     */
    private static Action checkHref(Action action) {
        if (action != null && !TextUtils.isEmpty(action.href) && !action.href.startsWith("http")) {
            action = new Action(action.rel, HttpPath.getHttpPath().host + action.href, action.text, action.method, action.params);
        }
        return action;
    }

    /**
     * Splits the query of the href and the action's own params; values given for keys that are
     * already in the query replace them in the url, all others stay in the returned params.
     */
    public static HttpParams setParams2Map(Action action, Map<String, String> headers) {
        // action and action.href must be non-null. The headers map is changed in place and
        // returned as the params.
        if (headers == null) {
            headers = new ArrayMap<>();
        }
        Map<String, String> actionParamMap = new ArrayMap<>();
        String hrefNoQuery = action.href;
        // The query is parsed only when the href splits into exactly two parts on "?". With more
        // than one "?", the href is kept whole and no keys come from it. Runs of "&" count as one
        // separator, and split("=", 2) keeps any later "=" inside the value. A part without "=" is
        // stored with an empty value.
        if (action.href.contains("?")) {
            String[] split = action.href.split("\\?");
            if (split.length == 2) {
                hrefNoQuery = split[0];
                String[] hrefMap = split[1].split("&+");
                if (hrefMap != null && hrefMap.length > 0) {
                    for (String tag : hrefMap) {
                        String[] tagWithMap = tag.split("=", 2);
                        if (tagWithMap != null) {
                            if (!actionParamMap.containsKey(tagWithMap[0]) && tagWithMap.length >= 2) {
                                actionParamMap.put(tagWithMap[0], tagWithMap[1]);
                            } else {
                                if (tagWithMap.length >= 1) {
                                    actionParamMap.put(tagWithMap[0], "");
                                }
                            }
                        }
                    }
                }
            }
        }
        // Action params are added only for non-empty values whose key the caller did not already
        // give, so the caller's values win.
        if (!TextUtils.isEmpty(action.params)) {
            String[] paramMap = action.params.split("&+");
            if (paramMap != null && paramMap.length > 0) {
                for (String tag : paramMap) {
                    String[] tagWithMap = tag.split("=", 2);
                    if (tagWithMap != null && tagWithMap.length >= 2 && tagWithMap[1].length() > 0 && !headers.containsKey(tagWithMap[0])) {
                        headers.put(tagWithMap[0], tagWithMap[1]);
                    }
                }
            }
        }
        // Keys that also appear in the query are moved into the url. Example: href "/a?x=1&y=2",
        // params "z=3" and map {x=9, k=v}. The map first gains z=3. Then x=9 replaces x=1 in the
        // query and is removed from the map. The result is url "/a" with x=9 and y=2, and params
        // {k=v, z=3}.
        Set<Map.Entry<String, String>> entries = headers.entrySet();
        for (Iterator<Map.Entry<String, String>> iterator = entries.iterator(); iterator.hasNext(); ) {
            Map.Entry<String, String> next = iterator.next();
            String key = next.getKey();
            if (actionParamMap.containsKey(key)) {
                actionParamMap.put(key, next.getValue());
                iterator.remove();
            }
        }
        // The query is rebuilt in the ArrayMap's iteration order, which need not match the order
        // in the original href. Values are written as stored, and the last "&" is cut off.
        Set<String> keys = actionParamMap.keySet();
        StringBuilder stringBuilder = new StringBuilder(hrefNoQuery);
        if (keys.size() > 0) {
            stringBuilder.append("?");
            for (String key : keys) {
                stringBuilder.append(key);
                stringBuilder.append("=");
                stringBuilder.append(actionParamMap.get(key));
                stringBuilder.append("&");
            }
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        HttpParams httpParams = new HttpParams();
        // When checkHref returned the caller's own Action (its href was already absolute), that
        // object's href is overwritten here too.
        action.href = stringBuilder.toString();
        httpParams.action = action;
        httpParams.params = headers;
        return httpParams;
    }

    public static class HttpParams {
        public Action action;
        public Map<String, String> params;
    }
}
