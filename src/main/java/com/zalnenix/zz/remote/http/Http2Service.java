/*
 * Turns an Action (href, method, params string) plus either a form map or a body object into a
 * call on the IHttp client. doHttp picks the verb. The map variants make the href absolute, fold
 * the query and params into URL and map with setParams2Map, then attach getHeader(null). The body
 * variants skip the merge and attach getHeader(body), so a Content-MD5 is computed. Static
 * headers, SignInterceptor and the response cache are fixed when getClient builds a client.
 */
package com.zalnenix.zz.remote.http;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.zalnenix.basereslib.app.BaseApplication;
import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.httplib.interf.IHttp;
import com.zalnenix.httplib.okhttp.ResponseConverterFactory;
import com.zalnenix.httplib.okhttp.SimpleRetrofit;
import com.zalnenix.zz.remote.http.sign.SignInterceptor;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Http2Service {


    /**
     * Matching on action.method ignores case, so action must be non-null. A non-null body always
     * wins, and params are then ignored. Any other method, including null, falls to GET, which has
     * no body form, so a body passed with GET is dropped.
     */
    public static <T> IRequest<T> doHttp(Class<T> clazz, Action action, Map<String, String> params, Object body) {

        if ("POST".equalsIgnoreCase(action.method)) {
            if (body != null) {
                return doPost(clazz, action, body);
            } else {
                return doPost(clazz, action, params);
            }
        } else if ("PUT".equalsIgnoreCase(action.method)) {
            if (body != null) {
                return doPut(clazz, action, body);
            } else {
                return doPut(clazz, action, params);
            }
        } else if ("DELETE".equalsIgnoreCase(action.method)) {
            if (body != null) {
                return doDelete(clazz, action, body);
            } else {
                return doDelete(clazz, action, params);
            }
        } else {
            return doGet(clazz, action, params);
        }
    }


    /**
     * checkHref must run first, so that setParams2Map rebuilds the href with the host already
     * prefixed. The returned action and map replace the locals because the merge moves keys
     * between them.
     */
    public static <T> IRequest<T> doGet(Class<T> clazz, Action action, Map<String, String> map) {
        action = checkHref(action);
        HttpParams httpParams = setParams2Map(action, map);
        action = httpParams.action;
        map = httpParams.params;
        HashMap<String, String> headers = HeaderHelper.getHeader(null);
        IHttp client = getClient();
        return client.doGet(clazz, action.href, map, headers);
    }

    public static <T> IRequest<T> doPost(Class<T> clazz, Action action, Map<String, String> map) {
        action = checkHref(action);
        HttpParams httpParams = setParams2Map(action, map);
        action = httpParams.action;
        map = httpParams.params;
        HashMap<String, String> headers = HeaderHelper.getHeader(null);
        return getClient().doPost(clazz, action.href, map, headers);
    }

    public static <T> IRequest doPut(Class<T> clazz, Action action, Map<String, String> map) {
        action = checkHref(action);
        HttpParams httpParams = setParams2Map(action, map);
        action = httpParams.action;
        map = httpParams.params;
        HashMap<String, String> headers = HeaderHelper.getHeader(null);
        return getClient().doPut(clazz, action.href, map, headers);
    }

    public static <T> IRequest doDelete(Class<T> clazz, Action action, Map<String, String> map) {
        action = checkHref(action);
        HttpParams httpParams = setParams2Map(action, map);
        action = httpParams.action;
        map = httpParams.params;
        HashMap<String, String> headers = HeaderHelper.getHeader(null);
        return getClient().doDelete(clazz, action.href, map, headers);
    }

    /**
     * The body overloads send the object as it is, with no query merging. In doHttp the body is
     * typed Object, so Java resolves to these and not to the Map versions.
     */
    public static <T> IRequest doPost(Class<T> clazz, Action action, Object body) {
        action = checkHref(action);
        HashMap<String, String> headers = HeaderHelper.getHeader(body);
        return getClient().doPost(clazz, action.href, body, headers);
    }

    public static <T> IRequest doPut(Class<T> clazz, Action action, Object body) {
        action = checkHref(action);
        HashMap<String, String> headers = HeaderHelper.getHeader(body);
        return getClient().doPut(clazz, action.href, body, headers);
    }

    public static <T> IRequest doDelete(Class<T> clazz, Action action, Object body) {
        action = checkHref(action);
        HashMap<String, String> headers = HeaderHelper.getHeader(body);
        return getClient().doDelete(clazz, action.href, body, headers);
    }


    public static <T> IRequest upload(Class<T> clazz, Action action, List<String> list, Map<String, String> map) {
        action = checkHref(action);
        HttpParams httpParams = setParams2Map(action, map);
        action = httpParams.action;
        map = httpParams.params;
        HashMap<String, String> headers = HeaderHelper.getHeader(null);
        return getClient().upload(clazz, action.href, list, map, headers);
    }

    /**
     * Reuses whatever SimpleRetrofit.getClient returns. Only when that is null is a client built
     * with the HttpPath host, the static headers, SignInterceptor, a "cache" folder in the app
     * cache dir, and logging off.
     */
    private static IHttp getClient() {
        IHttp client = SimpleRetrofit.getClient();
        if (client == null) {
            File cacheFile = new File(BaseApplication.getAppContext().getCacheDir(), "cache");
            client = new SimpleRetrofit.Builder(HttpPath.getHttpPath().host)
                    .addHeader(HeaderHelper.getStaticHeader())
                    .addInterceptor(new SignInterceptor())
                    .addCache(BaseApplication.getAppContext(), cacheFile)
                    .addConverterFactory(ResponseConverterFactory.create())
                    .isLog(false)
                    .build();
        }
        return client;
    }


    private static Action checkHref(Action action) {
        // Relative hrefs get the HttpPath host prepended: "/user/info" becomes host +
        // "/user/info". A new Action is built, so the caller's copy keeps its relative href.
        // Absolute ("http…") or empty hrefs return the same instance.
        if (action != null && !TextUtils.isEmpty(action.href) && !action.href.startsWith("http")) {
            action =
                    new Action(action.rel, HttpPath.getHttpPath().host + action.href, action.text, action.method, action.params);
        }
        return action;
    }

    //合并param和map，
    public static HttpParams setParams2Map(Action action, Map<String, String> map) {
        // Merges the query in action.href, the Action's params string and the caller map. Trace:
        // href "h/a?x=1&y=2", params "y=9&z=3" and map {x=5} give url "h/a", query {x=1,y=2} and
        // map {x=5,y=9,z=3}. Keys that are also in the query move there, so the href becomes
        // "h/a?x=5&y=9" and the map is {z=3}. action.href must be non-null.
        if (map == null) {
            map = new ArrayMap<>();
        }
        Map<String, String> temp = new ArrayMap<>();
        String url = action.href;
        //合并action.href的参数
        if (action.href.contains("?")) {
            // The query is parsed only when the split yields exactly two parts. An href with a
            // second "?", or a bare trailing "?", keeps its whole text as url and adds no query
            // keys.
            String[] str = action.href.split("\\?");
            if (str.length == 2) {
                url = str[0];
                str = str[1].split("&+");
                String[] tempStr;
                if (str != null && str.length > 0) {
                    for (int i = 0; i < str.length; i++) {
                        tempStr = str[i].split("=", 2);
                        if (tempStr != null) {
                            // The first occurrence of a key with "=" keeps its value. A key
                            // without "=", or any repeat of a key, is stored with an empty value.
                            if (!temp.containsKey(tempStr[0]) && tempStr.length >= 2) {
                                temp.put(tempStr[0], tempStr[1]);
                            } else if (tempStr.length >= 1) {
                                temp.put(tempStr[0], "");
                            }
                        }
                    }
                }
            }
        }
        //合并action.param的参数
        if (action.params != null && action.params.length() > 0) {
            String[] param = action.params.split("&+");
            String[] tempStr;
            if (param != null && param.length > 0) {
                for (int i = 0; i < param.length; i++) {
                    tempStr = param[i].split("=", 2);
                    // Params entries need a non-empty value after "=", and they are skipped when
                    // the map already holds the key, so caller values win over the Action's
                    // params.
                    if (tempStr != null && tempStr.length >= 2 && tempStr[1].length() > 0 && !map.containsKey(tempStr[0])) {
                        map.put(tempStr[0], tempStr[1]);
                    }

                }
            }
        }
        //url中已有的参数用map中的值覆盖，并从map中移除
        Set<Map.Entry<String, String>> entrySet = map.entrySet();
        // Removal goes through the iterator, so the map can shrink during the loop without a
        // ConcurrentModificationException.
        Iterator<Map.Entry<String, String>> iter = entrySet.iterator();
        Map.Entry<String, String> entry;
        while (iter.hasNext()) {
            entry = iter.next();
            String key = entry.getKey();
            if (temp.containsKey(key)) {
                temp.put(key, entry.getValue());
                iter.remove();
            }
        }
        //合并结果
        Set<String> temKeys = temp.keySet();
        StringBuilder sb = new StringBuilder(url);
        if (temKeys.size() > 0) {
            sb.append("?");
            for (String tempKey : temKeys) {
                sb.append(tempKey);
                sb.append("=");
                sb.append(temp.get(tempKey));
                sb.append("&");
            }
            // Drops the trailing "&". Key order follows the ArrayMap's iteration, which need not
            // match the original query order.
            sb.deleteCharAt(sb.length() - 1);
        }
        HttpParams httpParams = new HttpParams();
        // Writes into the passed Action. When checkHref returned the caller's own instance, the
        // caller's href changes too.
        action.href = sb.toString();
        httpParams.action = action;
        httpParams.params = map;
        return httpParams;
    }


    /**
     * Carries both outputs of setParams2Map, since the merge rewrites the href and trims the map.
     */
    public static class HttpParams {
        public Action action;
        public Map<String, String> params;
    }

}
