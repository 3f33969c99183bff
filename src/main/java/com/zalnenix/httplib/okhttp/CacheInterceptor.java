/*
 * OkHttp interceptor that switches cache behaviour on network availability, checked on each
 * request. Offline, the request is rewritten to force the cache and the response's Cache-Control
 * is replaced with the offline directive; online, the request goes out unchanged and the response
 * gets the online directive before OkHttp's cache stores it. Both directive strings are fixed at
 * construction, with the chained constructors filling in defaults.
 */
package com.zalnenix.httplib.okhttp;

import android.content.Context;

import com.zalnenix.basereslib.app.BaseApplication;
import com.zalnenix.basereslib.utils.NetWorkUtil;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 描述：缓存的拦截器
 * 无网络时强制使用缓存数据，有网络时使用网络数据。
 */

public class CacheInterceptor implements Interceptor
{
    protected String cacheControl_Offline;
    protected String cacheControl_Online;
    /**
     * 60*60*24*2 = 172800 seconds, so the one-argument constructor produces "max-stale=172800".
     */
    private static final long maxStale = 60 * 60 * 24 * 2;//在优先读取缓存的模式下的缓存有效时间
    /**
     * Zero gives "max-age=0", so a cached copy is already stale while online.
     */
    private static final long maxAge = 0;//在有网络时，优先请求网络的情况下的缓存有效时间

    public CacheInterceptor(Context context)
    {
        //use cache and network
        this(context, String.format("max-stale=%d", maxStale));
    }

    public CacheInterceptor(Context context, String cacheControl)
    {
        this(context, cacheControl, String.format("max-age=%d", maxAge));
    }

    public CacheInterceptor(Context context, String cacheControl_Offline, String cacheControl_Online)
    {
        this.cacheControl_Online = cacheControl_Online;
        this.cacheControl_Offline = cacheControl_Offline;
    }

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException
    {
        Request requestTemp = chain.request();
        if (!NetWorkUtil.isNetConnected(BaseApplication.getAppContext()))//如果无网络，则强制使用缓存
        {
            // FORCE_CACHE makes OkHttp answer only from the cache; with no stored entry it returns
            // a 504 response instead of using the network.
            requestTemp = requestTemp.newBuilder()
                    .cacheControl(CacheControl.FORCE_CACHE)
                    .build();
            okhttp3.Response response = chain.proceed(requestTemp);
            return response.newBuilder()
                    .header("Cache-Control", "public,only-if-cached," + cacheControl_Offline)
                    .removeHeader("Pragma")
                    .build();
        } else //如果有网络，则优先使用网络，转到网络，自动存储缓存
        {
            Response originalResponse = chain.proceed(requestTemp);
            return originalResponse.newBuilder()
                    .header("Cache-Control", "public," + cacheControl_Online)
                    .removeHeader("Pragma")
                    .build();
        }
    }
}
