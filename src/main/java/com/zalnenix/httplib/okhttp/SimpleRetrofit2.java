/*
 * Builds a Retrofit client on OkHttp and offers generic GET, POST, PUT, DELETE and multipart
 * upload calls that return Rx observables of BaseHttpResponse. Builder.build sets up the shared
 * OkHttp and Retrofit builders, creates the ApiService and passes it to the private constructor.
 * The constructor stores the service in a static field and registers the first instance under key
 * 0 for getClient. Each request method fills null arguments with empty values, calls the service,
 * then applies the result helper's transformer for the response class followed by the io_main
 * transformer. Clients, builders and the service are all static, so each build replaces the
 * service that every instance uses.
 */
package com.zalnenix.httplib.okhttp;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zalnenix.basereslib.dataobject.BaseHttpResponse;
import com.zalnenix.basereslib.rx.RxSchedulers;
import com.zalnenix.basereslib.utils.BasicUtils;
import com.zalnenix.httplib.interf.IHttp2;
import com.zalnenix.httplib.interf.IResultHelper2;
import com.zalnenix.httplib.interf.api.ApiService;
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

public final class SimpleRetrofit2 implements IHttp2 {
    private static final int DEFAULT_TIMEOUT = 20;
    private static final int DEFAULT_SERVICE_TYPE = 0;
    /**
     * resultHelper instantiates this class for every request, so it needs an accessible
     * no-argument constructor; a class that does not implement IResultHelper2 falls back to
     * ResultHelper2.
     */
    private static Class resultHelperClass = ResultHelper2.class;
    /**
     * Shared by every instance and overwritten by each build, so all calls go through the most
     * recently created ApiService.
     */
    private static ApiService baseApiService;
    private static Retrofit retrofit;
    private static Retrofit.Builder retrofitBuilder;
    private static OkHttpClient okHttpClient;
    /**
     * Shared with Builder: its constructor replaces this builder, and addInterceptor and addHeader
     * write into it before build runs.
     */
    private static OkHttpClient.Builder okhttpBuilder;
    /**
     * Only key DEFAULT_SERVICE_TYPE is ever written, so this holds at most one instance.
     */
    private static SparseArray<SimpleRetrofit2> sRetrofitManager = new SparseArray<>();

    private SimpleRetrofit2(ApiService apiService) {
        baseApiService = apiService;
        // Only the first instance is registered, and later builds do not replace it, but they
        // still update baseApiService, which that instance reads.
        if (sRetrofitManager.get(DEFAULT_SERVICE_TYPE) == null) {
            sRetrofitManager.put(DEFAULT_SERVICE_TYPE, this);
        }
    }

    public static SimpleRetrofit2 getClient() {
        // Returns null until build has been called at least once.
        return sRetrofitManager.get(DEFAULT_SERVICE_TYPE);
    }

    @Override
    public <T> Observable<BaseHttpResponse<T>> doGet(Class<T> responseClass, String url, Map<String, String> params, Map<String, String> headers) {
        // Null params or headers become empty maps before they reach the service, so callers may
        // pass null for either.
        if (params == null) params = new ArrayMap<>();
        if (headers == null) headers = new ArrayMap<>();
        // The result helper's transformer, which is typed by responseClass, is composed before the
        // io_main transformer.
        return baseApiService.doGet(url, params, headers)
                .compose(resultHelper().transfomer(responseClass))
                .compose(RxSchedulers.<BaseHttpResponse<T>>io_main());
    }


    @Override
    public <T> Observable<BaseHttpResponse<T>> doPost(Class<T> responseClass, String url, Map<String, String> params, Map<String, String> headers) {
        if (params == null) params = new ArrayMap<>();
        if (headers == null) headers = new ArrayMap<>();
        return baseApiService.doPost(url, params, headers)
                .compose(resultHelper().transfomer(responseClass))
                .compose(RxSchedulers.<BaseHttpResponse<T>>io_main());
    }

    @Override
    public <T> Observable<BaseHttpResponse<T>> doPost(Class<T> responseClass, String url, Object object, Map<String, String> headers) {

        // A null body becomes a plain Object, which the default Gson converter writes as {} rather
        // than passing null to the service.
        if (object == null) object = new Object();
        if (headers == null) headers = new ArrayMap<>();
        return baseApiService.doPost(url, object, headers)
                .compose(resultHelper().<T>transfomer(responseClass))
                .compose(RxSchedulers.<BaseHttpResponse<T>>io_main());
    }

    @Override
    public <T> Observable<BaseHttpResponse<T>> doPut(Class<T> responseClass, String url, Map<String, String> params, Map<String, String> headers) {
        if (params == null) params = new ArrayMap<>();
        if (headers == null) headers = new ArrayMap<>();
        return baseApiService.doPut(url, params, headers)
                .compose(resultHelper().transfomer(responseClass))
                .compose(RxSchedulers.<BaseHttpResponse<T>>io_main());
    }


    @Override
    public <T> Observable<BaseHttpResponse<T>> doPut(Class<T> responseClass, String url, Object object, Map<String, String> headers) {

        // Same null defaults as the Object overload of doPost.
        if (object == null) object = new Object();
        if (headers == null) headers = new ArrayMap<>();
        return baseApiService.doPut(url, object, headers)
                .compose(resultHelper().<T>transfomer(responseClass))
                .compose(RxSchedulers.<BaseHttpResponse<T>>io_main());
    }

    @Override
    public <T> Observable<BaseHttpResponse<T>> doDelete(Class<T> responseClass, String url, Map<String, String> params, Map<String, String> headers) {
        if (params == null) params = new ArrayMap<>();
        if (headers == null) headers = new ArrayMap<>();
        return baseApiService.doDelete(url, params, headers)
                .compose(resultHelper().transfomer(responseClass))
                .compose(RxSchedulers.<BaseHttpResponse<T>>io_main());
    }


    @Override
    public <T> Observable<BaseHttpResponse<T>> doDelete(Class<T> responseClass, String url, Object object, Map<String, String> headers) {
        if (object == null) object = new Object();
        if (headers == null) headers = new ArrayMap<>();
        return baseApiService.doDelete(url, object, headers)
                .compose(resultHelper().<T>transfomer(responseClass))
                .compose(RxSchedulers.<BaseHttpResponse<T>>io_main());
    }


    @Override
    public <T> Observable<BaseHttpResponse<T>> upload(Class<T> responseClass, String url, List<String> filePaths, Map<String, String> formValues, Map<String, String> headers) {
        // Form fields are added before files, so the part list keeps that order. Each file becomes
        // a part named "files" that carries its own file name. For example, paths a/x.jpg and
        // b/y.png give two "files" parts named x.jpg and y.png.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        if (formValues == null) formValues = new ArrayMap<>();
        for (String key : formValues.keySet()) builder.addFormDataPart(key, formValues.get(key));
        for (String filePaht : filePaths) {
            File file = new File(filePaht);
            // Every file part gets the multipart/form-data media type, whatever the file's
            // extension.
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            builder.addFormDataPart("files", file.getName(), requestBody);
        }
        // OkHttp's MultipartBody.Builder.build throws IllegalStateException when no part was
        // added, that is, when formValues is empty and filePaths is empty.
        List<MultipartBody.Part> parts = builder.build().parts();

        return baseApiService.upload(url, parts, headers)
                .compose(resultHelper().<T>transfomer(responseClass))
                .compose(RxSchedulers.<BaseHttpResponse<T>>io_main());
    }


    /**
     * Creates a new helper for each request from resultHelperClass, and uses a ResultHelper2 when
     * the created instance is not an IResultHelper2.
     */
    private IResultHelper2 resultHelper() {

        IResultHelper2 resultHelper = null;
        try {
            if (resultHelperClass.newInstance() instanceof IResultHelper2) {
                resultHelper = (IResultHelper2) resultHelperClass.newInstance();
            }

            if (resultHelper == null) {
                resultHelper = new ResultHelper2();
            }

        } catch (InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
        return resultHelper;
    }


    /**
     * Collects the settings for one client. Create it before adding interceptors, since its
     * constructor resets the shared builders that addInterceptor and build use.
     */
    public static class Builder {
        private boolean isLog = false;
        private String baseUrl;
        private Integer connectTimeout = DEFAULT_TIMEOUT;
        private Integer readTimeout = DEFAULT_TIMEOUT;
        private Integer writeTimeout = DEFAULT_TIMEOUT;
        private Cache cache;
        private CacheInterceptor rewriteCacheControlInterceptor;//缓存拦截器
        private Converter.Factory converterFactory;

        public Builder(String baseUrl) {
            this.baseUrl = baseUrl;
            // Replacing the static builders discards any interceptors added through an earlier
            // Builder that has not been built yet.
            okhttpBuilder = new OkHttpClient.Builder();
            retrofitBuilder = new Retrofit.Builder();

        }

        public Builder addInterceptor(Interceptor interceptor) {
            BasicUtils.checkNotNull(interceptor, "interceptor do not be null");

            // Goes straight into the shared okhttp builder, ahead of the logging interceptor that
            // build appends, so the logged request includes changes made by interceptors added
            // here.
            okhttpBuilder.addInterceptor(interceptor);
            return this;
        }

        public Builder addNetworkInterceptor(Interceptor interceptor) {
            BasicUtils.checkNotNull(interceptor, "interceptor do not be null");
            okhttpBuilder.addNetworkInterceptor(interceptor);
            return this;
        }

        /**
         * 设置转换工厂，未设置时使用默认的 Gson 转换工厂。
         */
        public Builder addConverterFactory(Converter.Factory factory) {
            // Leaving this null keeps the Gson factory that build creates.
            this.converterFactory = factory;
            return this;
        }

        public Builder addCache(Context context, File cacheFile) {
            // The default max-stale is 60*60*24*2 = 172800 seconds, two days, which is formatted
            // as "max-stale=172800".
            return addCache(context, cacheFile, (long) (60 * 60 * 24 * 2));
        }

        public Builder addCache(Context context, File cacheFile, long maxStale) {
            return addCache(context, cacheFile, String.format("max-stale=%d", maxStale));
        }

        /**
         * The cache holds 100*1024*1024 = 104,857,600 bytes, and build attaches it to the client
         * only when it has been set.
         */
        private Builder addCache(Context context, File cacheFile, String cacheControl) {
            // 设置缓存 100M
            cache = new Cache(cacheFile, 100 * 1024 * 1024);
            return this;
        }

        public Builder isLog(boolean isLog) {
            // Selects the BODY or the NONE level for the logging interceptor that build adds.
            this.isLog = isLog;
            return this;
        }

        public Builder addHeader(HashMap<String, String> header) {
            BasicUtils.checkNotNull(header, "header == null");
            // Wraps the map in a HeaderInterceptor and adds it to the application chain, exactly
            // like addInterceptor.
            addInterceptor(new HeaderInterceptor(header));
            return this;
        }

        private Builder connectTimeout(int timeout, TimeUnit unit) {
            // Stored as a plain number, because build always applies timeouts in seconds.
            this.connectTimeout = timeout;
            return this;
        }

        private Builder writeTimeout(int timeout, TimeUnit unit) {
            this.writeTimeout = timeout;
            return this;
        }

        private Builder readTimeout(int timeout, TimeUnit unit) {
            this.readTimeout = timeout;
            return this;
        }

        /**
         * Takes seconds; the default is DEFAULT_TIMEOUT, 20.
         */
        public Builder connectTimeout(int timeout) {
            return connectTimeout(timeout, TimeUnit.SECONDS);
        }

        public Builder readTimeout(int timeout) {
            return readTimeout(timeout, TimeUnit.SECONDS);
        }

        public Builder writeTimeout(int timeout) {
            return writeTimeout(timeout, TimeUnit.SECONDS);
        }


        public SimpleRetrofit2 build() {
            if (baseUrl == null) throw new IllegalStateException("BaseUrl URL required");
            if (okhttpBuilder == null) throw new IllegalStateException("OkhttpBuilder required");
            if (retrofitBuilder == null) throw new IllegalStateException("RetrofitBuilder required");

            // Retrofit rejects a malformed URL, or one whose path does not end in "/", with
            // IllegalArgumentException.
            retrofitBuilder.baseUrl(baseUrl);
            //配置okhttp
            okhttpBuilder.connectTimeout(connectTimeout, TimeUnit.SECONDS);
            okhttpBuilder.readTimeout(readTimeout, TimeUnit.SECONDS);
            okhttpBuilder.writeTimeout(writeTimeout, TimeUnit.SECONDS);
            //没有指定 就用默认的gson解析工具
            if (converterFactory == null) {
                // The default Gson writes null fields as JSON null and handles Date values with
                // this pattern, where the trailing Z is a numeric zone offset such as +0800.
                Gson gson = new GsonBuilder()
                        .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                        .serializeNulls()
                        .create();
                converterFactory = GsonConverterFactory.create(gson);
            }
            retrofitBuilder.addConverterFactory(converterFactory);
            retrofitBuilder.addCallAdapterFactory(RxJavaCallAdapterFactory.create());
            // 控制台日志
            if (isLog) {
                // Each build call appends one more logging interceptor to the shared builder. At
                // BODY level, full request and response bodies are logged.
                okhttpBuilder.addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY));
            } else {
                okhttpBuilder.addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE));//不打印日志
            }
            // OkHttp will not silently retry after a connection failure, so the error reaches the
            // returned observable instead.
            okhttpBuilder.retryOnConnectionFailure(false);
            // An empty CertificatePinner pins no hosts.
            okhttpBuilder.certificatePinner(new CertificatePinner.Builder().build());

            if (cache!=null)
                okhttpBuilder.cache(cache);

            // The client, Retrofit and service are stored statically, replacing those from any
            // earlier build.
            okHttpClient = okhttpBuilder.build();
            retrofitBuilder.client(okHttpClient);
            retrofit = retrofitBuilder.build();
            baseApiService = retrofit.create(ApiService.class);
            return new SimpleRetrofit2(baseApiService);
        }
    }


}
