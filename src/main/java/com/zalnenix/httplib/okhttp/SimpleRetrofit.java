/*
 * Builds one OkHttp-backed Retrofit stack and serves IHttp through it: each method calls the
 * matching ApiService endpoint, converts the String body into BaseHttpResponse with the result
 * helper, applies RxSchedulers.io_main and wraps the result with the URL in a RetrofitRequest.
 * State lives in static fields, so client, service and builders are shared process-wide: Builder's
 * constructor resets the static builders, its setters fill them, and build creates the client,
 * service and an instance. getClient returns only the first instance ever built.
 */
package com.zalnenix.httplib.okhttp;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.util.SparseArray;

import com.google.gson.GsonBuilder;
import com.zalnenix.basereslib.dataobject.BaseHttpResponse;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.basereslib.rx.RxSchedulers;
import com.zalnenix.basereslib.utils.BasicUtils;
import com.zalnenix.httplib.ApiConstant;
import com.zalnenix.httplib.SSLUtil;
import com.zalnenix.httplib.interf.IHttp;
import com.zalnenix.httplib.interf.IResultHelper2;
import com.zalnenix.httplib.interf.api.ApiService;
import com.zalnenix.httplib.request.RetrofitRequest;
import com.zalnenix.httplib.response.ResultHelper2;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CertificatePinner;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;

/**
 * 描述：基于Retrofit的Http请求实现
 *
 */
public final class SimpleRetrofit implements IHttp {

    /**
     * Default connect, read and write timeout, in seconds as build applies them.
     */
    private static final int DEFAULT_TIMEOUT = 20;

    private static Retrofit retrofit;
    private static Retrofit.Builder retrofitBuilder;
    private static OkHttpClient okHttpClient;
    private static OkHttpClient.Builder okhttpBuilder;
    /**
     * Set by build and again by the constructor; because the field is static, every instance sends
     * requests through the service built last.
     */
    private static ApiService baseApiService;
    /**
     * Instantiated reflectively by resultHelper on every request, so it needs an accessible
     * no-argument constructor; assigning another class changes conversion for all later calls.
     */
    public static Class resultHelperClass = ResultHelper2.class;
    private static final int DEFAULT_SERVICE_TYPE = 0;
    /**
     * Only key DEFAULT_SERVICE_TYPE is used; it holds the first instance constructed and is never
     * replaced.
     */
    private static SparseArray<SimpleRetrofit> sRetrofitManager = new SparseArray<>();

    /**
     * Returns null until build has run once, and after that the first built instance.
     */
    public static SimpleRetrofit getClient() {
        return sRetrofitManager.get(DEFAULT_SERVICE_TYPE);
    }

    private SimpleRetrofit(ApiService baseApiService) {
        this.baseApiService = baseApiService;
        // Later builds still update the static service but do not replace the registered instance.
        if (sRetrofitManager.get(DEFAULT_SERVICE_TYPE) == null) {
            sRetrofitManager.put(DEFAULT_SERVICE_TYPE, this);
        }
    }

    @Override
    public <T> IRequest<T> doGet(Class<T> clazz, String url, Map<String, String> params, Map<String, String>
            header) {
        // Retrofit rejects null @QueryMap and @HeaderMap arguments, so nulls become empty maps; an
        // empty query map adds nothing to the URL.
        if (params == null) params = new ArrayMap<>();
        if (header == null) header = new ArrayMap<>();
        // Nothing is sent here; Retrofit's RxJava adapter makes the call when the returned
        // observable is subscribed.
        Observable<BaseHttpResponse<T>> observable = baseApiService
                .doGet(url, params, header)
                .compose(resultHelper().transfomer(clazz))
                .compose(RxSchedulers.io_main());
        return new RetrofitRequest<>(observable, url);
    }

    @Override
    public <T> IRequest doPost(Class<T> clazz, String url, Map<String, String> params, Map<String, String> header) {
        // Same null handling as doGet; @FieldMap also refuses null, and the pairs are sent
        // form-url-encoded.
        if (params == null) params = new ArrayMap<>();
        if (header == null) header = new ArrayMap<>();
        Observable<BaseHttpResponse<T>> observable = baseApiService
                .doPost(url, params, header)
                .compose(resultHelper().transfomer(clazz))
                .compose(RxSchedulers.io_main());
        return new RetrofitRequest<>(observable, url);
    }

    @Override
    public <T> IRequest doPost(Class<T> clazz, String url, Object entit, Map<String, String> heads) {
        // @Body refuses null, so a null entity becomes a plain Object, which the default Gson
        // converter writes as {}.
        if (entit == null) entit = new Object();
        if (heads == null) heads = new ArrayMap<>();
        Observable<BaseHttpResponse<T>> observable = baseApiService
                .doPost(url, entit, heads)
                .compose(resultHelper().transfomer(clazz))
                .compose(RxSchedulers.io_main());
        return new RetrofitRequest<>(observable, url);
    }

    @Override
    public <T> IRequest doPut(Class<T> clazz, String url, Map<String, String> params, Map<String, String> header) {
        // The map-based PUT sends its params as query parameters, not as a body.
        if (params == null) params = new ArrayMap<>();
        if (header == null) header = new ArrayMap<>();
        Observable<BaseHttpResponse<T>> observable = baseApiService
                .doPut(url, params, header)
                .compose(resultHelper().transfomer(clazz))
                .compose(RxSchedulers.io_main());
        return new RetrofitRequest<>(observable, url);
    }

    @Override
    public <T> IRequest doPut(Class<T> clazz, String url, Object entit, Map<String, String> heads) {
        if (entit == null) entit = new Object();
        if (heads == null) heads = new ArrayMap<>();
        Observable<BaseHttpResponse<T>> observable = baseApiService
                .doPut(url, entit, heads)
                .compose(resultHelper().transfomer(clazz))
                .compose(RxSchedulers.io_main());
        return new RetrofitRequest<>(observable, url);
    }

    @Override
    public <T> IRequest doDelete(Class<T> clazz, String url, Map<String, String> params, Map<String, String> header) {
        // The map-based DELETE also puts its params in the query string.
        if (params == null) params = new ArrayMap<>();
        if (header == null) header = new ArrayMap<>();
        Observable<BaseHttpResponse<T>> observable = baseApiService
                .doDelete(url, params, header)
                .compose(resultHelper().transfomer(clazz))
                .compose(RxSchedulers.io_main());
        return new RetrofitRequest<>(observable, url);
    }

    @Override
    public <T> IRequest doDelete(Class<T> clazz, String url, Object entit, Map<String, String> heads) {
        // The entity travels as a DELETE body, which the ApiService declaration allows with
        // hasBody = true.
        if (entit == null) entit = new Object();
        if (heads == null) heads = new ArrayMap<>();
        Observable<BaseHttpResponse<T>> observable = baseApiService
                .doDelete(url, entit, heads)
                .compose(resultHelper().transfomer(clazz))
                .compose(RxSchedulers.io_main());
        return new RetrofitRequest<>(observable, url);
    }

    @Override
    public <T> IRequest upload(Class<T> clazz, String url, List<String> path, Map<String, String> params, Map<String, String> heads) {
        // Fields and files are gathered in one multipart builder only to take its parts; build
        // throws IllegalStateException when there are no parts, so empty params with an empty path
        // list fail here.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // Only params is defaulted; path and heads are used as given and must be non-null.
        if (params == null)
            params = new ArrayMap<>();
        for (String key : params.keySet()) {
            builder.addFormDataPart(key, params.get(key));
        }
        //apply the file
        for (String s : path) {
            File file = new File(s);
            // Every file goes under the same part name "files", with its own name as filename; the
            // file is read when the request body is written, not here.
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            builder.addFormDataPart("files", file.getName(), requestBody);
        }
        // build is called only to get the Part list that ApiService's list-based upload takes.
        List<MultipartBody.Part> parts = builder.build().parts();
        Observable<BaseHttpResponse<T>> observable = baseApiService
                .upload(url, parts, heads)
                .compose(resultHelper().transfomer(clazz))
                .compose(RxSchedulers.io_main());
        return new RetrofitRequest<>(observable, url);
    }

    /**
     * Collects settings for one client; the OkHttp and Retrofit builders it fills are static, so
     * creating a new Builder discards whatever an earlier one added.
     */
    public static class Builder {
        private String baseUrl;
        private boolean isLog = false;
        private Cache cache;
        /**
         * Each timeout starts at DEFAULT_TIMEOUT, 20 seconds.
         */
        private Integer connectTimeout = DEFAULT_TIMEOUT;
        private Integer readTimeout = DEFAULT_TIMEOUT;
        private Integer writeTimeout = DEFAULT_TIMEOUT;
        private Converter.Factory converterFactory;
        private CacheInterceptor rewriteCacheControlInterceptor;

        public Builder(String baseUrl) {
            this.baseUrl = baseUrl;
            // Fresh shared builders here mean interceptors from an earlier Builder do not carry
            // over.
            okhttpBuilder = new OkHttpClient.Builder();
            retrofitBuilder = new Retrofit.Builder();
        }

        public Builder addInterceptor(Interceptor interceptor) {
            // Application interceptors run in the order added, and all of them before the logging
            // interceptor that build appends.
            okhttpBuilder.addInterceptor(BasicUtils.checkNotNull(interceptor, "interceptor do not be null"));
            return this;
        }

        public Builder addNetworkInterceptor(Interceptor interceptor) {
            okhttpBuilder.addNetworkInterceptor(BasicUtils.checkNotNull(interceptor, "interceptor do not be null"));
            return this;
        }

        public Builder addConverterFactory(Converter.Factory converterFactory) {
            // When left null, build supplies a Gson converter that writes null fields and uses a
            // fixed date pattern with a numeric zone offset.
            this.converterFactory = converterFactory;
            return this;
        }

        public Builder addCache(Context context, File file) {
            // The default stale window is ApiConstant.CACHE_STALE_SEC, 60*60*48 = 172800 seconds.
            return addCache(context, file, ApiConstant.CACHE_STALE_SEC);
        }

        public Builder addCache(Context context, File file, long time) {
            return addCache(context, file, String.format("max-stale=%d", time));
        }

        private Builder addCache(Context context, File file, String cacheControl) {
            // The cache is capped at ApiConstant.CACHE_MAX_SIZE, 100*1024*1024 = 104857600 bytes;
            // build attaches it only after an addCache call.
            cache = new Cache(file, ApiConstant.CACHE_MAX_SIZE);
            return this;
        }

        public Builder isLog(boolean isLog) {
            this.isLog = isLog;
            return this;
        }

        /**
         * 设置请求头
         */
        public Builder addHeader(HashMap<String, String> header) {
            // Headers are added by a HeaderInterceptor placed at this point in the interceptor
            // order.
            addInterceptor(new HeaderInterceptor(BasicUtils.checkNotNull(header, "header == null")));
            return this;
        }

        private Builder connectTimeout(int connectTimeout, TimeUnit timeUnit) {
            // Only the number is stored; build always applies it in seconds.
            this.connectTimeout = connectTimeout;
            return this;
        }

        private Builder writeTimeout(int writeTimeout, TimeUnit timeUnit) {
            this.writeTimeout = writeTimeout;
            return this;
        }

        private Builder readTimeout(int readTimeout, TimeUnit timeUnit) {
            this.readTimeout = readTimeout;
            return this;
        }

        public Builder connectTimeout(int connectTimeout) {
            return connectTimeout(connectTimeout, TimeUnit.SECONDS);
        }

        public Builder readTimeout(int readTimeout) {
            return readTimeout(readTimeout, TimeUnit.SECONDS);
        }

        public Builder writeTimeout(int writeTimeout) {
            return writeTimeout(writeTimeout, TimeUnit.SECONDS);
        }

        /**
         * Each call creates a new client and service from the shared builders and overwrites the
         * static client, Retrofit and service fields.
         */
        public SimpleRetrofit build() {
            //检查基本参数
            if (this.baseUrl == null)
                throw new IllegalStateException("BaseUrl URL required");
            // The constructor always creates both builders, so these checks fail only if the
            // static fields were cleared.
            if (okhttpBuilder == null)
                throw new IllegalStateException("OkhttpBuilder required");
            if (retrofitBuilder == null)
                throw new IllegalStateException("RetrofitBuilder required");

            retrofitBuilder.baseUrl(baseUrl);

            //设置连接、读取和写入的超时时间
            okhttpBuilder.connectTimeout(connectTimeout, TimeUnit.SECONDS);
            okhttpBuilder.readTimeout(readTimeout, TimeUnit.SECONDS);
            // With the defaults, a 20-second limit applies to each phase separately.
            okhttpBuilder.writeTimeout(writeTimeout, TimeUnit.SECONDS);
            //Json类型解析
            if (converterFactory == null)
                converterFactory = GsonConverterFactory.create(new GsonBuilder()
                        .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                        .serializeNulls()
                        .create());
            /**
             * 添加对JSON数据的支持，就解析方法的返回值只能是类对象
             */
            retrofitBuilder.addConverterFactory(converterFactory);
            //添加对RxJava的支持，在Service中的方法可以声明返回值为Observable
            retrofitBuilder.addCallAdapterFactory(RxJavaCallAdapterFactory.create());
            /**
             * 设置日志拦截器，主要针对相应时间的控制与错误的信息的拦截
             */
            if (isLog)
                okhttpBuilder.addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY));
            else
                okhttpBuilder.addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE));
            //证书工具类
            okhttpBuilder.sslSocketFactory(SSLUtil.getDefaultSSLSocketFactory(), SSLUtil.trustManagers)
                    .hostnameVerifier(SSLUtil.getHostnameVerifier(null))
                    .certificatePinner(new CertificatePinner.Builder()
                            .build());
            // Without addCache no Cache is set and no responses are stored.
            if (cache != null)
                okhttpBuilder.cache(cache);
            // The client carries the TLS setup above: the default socket factory with the
            // system-delegating trustManagers, platform hostname checks via a null host list, and
            // an empty pinner that pins nothing; logging is installed at BODY or NONE.
            okHttpClient = okhttpBuilder.build();
            retrofitBuilder.client(okHttpClient);
            retrofit = retrofitBuilder.build();
            // The service is created from the finished Retrofit, so it uses the converter and
            // RxJava adapter set above.
            baseApiService = retrofit.create(ApiService.class);
            // The new instance overwrites the static service; it is registered for getClient only
            // if none was before.
            SimpleRetrofit simpleRetrofit = new SimpleRetrofit(baseApiService);
            return simpleRetrofit;
        }
    }

    /**
     * A new helper is created by reflection on every call, with resultHelperClass instantiated
     * twice when it implements IResultHelper2; otherwise ResultHelper2 is used.
     */
    private IResultHelper2 resultHelper() {
        IResultHelper2 iResultHelper = null;
        try {
            if (resultHelperClass.newInstance() instanceof IResultHelper2)
                iResultHelper = (IResultHelper2) resultHelperClass.newInstance();
            // Reached with a null helper when resultHelperClass does not implement IResultHelper2.
            if (iResultHelper == null) iResultHelper = (IResultHelper2) new ResultHelper2();
        } catch (InstantiationException | IllegalAccessException e) {
            // On a reflection failure the error is printed and null is returned, so the calling
            // request method then throws NullPointerException at compose.
            e.printStackTrace();
        }
        return iResultHelper;
    }

}
