package com.zalnenix.httplib.interf.api;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

/**
 * 描述：基础网络请求逻辑层的实现类
 *
 */
public interface ApiService {

    /**
     * 普通的get请求
     *
     * @param url    请求网址
     * @param params 请求的参数
     * @param header 请求的头参数
     */
    @GET
    Observable<String> doGet(@Url String url, @QueryMap Map<String, String> params, @HeaderMap Map<String, String> header);

    /**
     * 普通的post请求
     *
     * @param url    请求网址
     * @param params 请求的参数
     * @param header 请求的头参数
     */
    @FormUrlEncoded
    @POST
    Observable<String> doPost(@Url String url, @FieldMap Map<String, String> params, @HeaderMap Map<String, String> header);

    /**
     * 普通的post请求
     *
     * @param url    请求网址
     * @param body   请求的参数
     * @param header 请求的头参数
     */
    @Headers({"Content-Type: application/json"})
    @POST
    Observable<String> doPost(@Url String url, @Body Object body, @HeaderMap Map<String, String> header);

    /**
     * 普通的put请求
     *
     * @param url    请求网址
     * @param params 请求的参数
     * @param header 请求的头参数
     */
    @PUT
    Observable<String> doPut(@Url String url, @QueryMap Map<String, String> params, @HeaderMap Map<String, String> header);

    /**
     * 普通的put请求
     *
     * @param url    请求网址
     * @param body   请求的参数
     * @param header 请求的头参数
     */
    @PUT
    Observable<String> doPut(@Url String url, @Body Object body, @HeaderMap Map<String, String> header);

    /**
     * 普通的delete请求
     *
     * @param url    请求网址
     * @param params 请求的参数
     * @param header 请求的头参数
     */
    @DELETE
    Observable<String> doDelete(@Url String url, @QueryMap Map<String, String> params, @HeaderMap Map<String, String> header);

    /**
     * 普通的delete请求
     *
     * @param url    请求网址
     * @param body   请求的参数
     * @param header 请求的头参数
     */
    @HTTP(method = "DELETE", hasBody = true)
    Observable<String> doDelete(@Url String url, @Body Object body, @HeaderMap Map<String, String> header);

    /**
     * 文件的上传
     *
     * @param url    地址
     * @param part   文件
     * @param params 参数map
     */
    @Multipart
    @POST
    Observable<String> upload(@Url String url, @Part MultipartBody.Part part, @PartMap Map<String, String> params, @HeaderMap Map<String, String> header);

    /**
     * 文件的上传
     *
     * @param url  地址
     * @param list 文件  MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
     */
    @Multipart
    @POST
    Observable<String> upload(@Url String url, @Part List<MultipartBody.Part> list, @HeaderMap Map<String, String> header);

}
