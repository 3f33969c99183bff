/*
 * Retrofit GET endpoints returning a file's raw ResponseBody from a URL.
 */
package com.zalnenix.httplib.interf.api;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

/**
 * 描述：下载的Retrofit
 *
 */
public interface BaseDownloadService {

    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Url String url);

    @GET
    Observable<ResponseBody> downloadSmallFile(@Url String url);
}
