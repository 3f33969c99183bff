/*
 * Exposes HttpPath through the HttpPathService interface and is registered as an ARouter route.
 * Every switch and read goes through HttpPath's static state.
 */
package com.zalnenix.zz.remote.http;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.zz.service.http.HttpPathService;

import java.util.HashMap;

@Route(path = "/httpservice/http", name = "服务器配置服务")
public class HttpPathServiceImpl implements HttpPathService {
    @Override
    public void initHttpPath(int httpType) {
        HttpPath.setHttpType(httpType);
    }

    @Override
    public void switchHttpPath(String host) {
        // Both switch methods also set HTTP_TYPE to CUSTOM. Changing only the tag therefore also
        // moves requests to CUSTOM_MAIN_HOST.
        HttpPath.CUSTOM_MAIN_HOST = host;
        HttpPath.setHttpType(HttpPath.CUSTOM);
    }

    @Override
    public void switchHttpTag(String tag) {
        HttpPath.CUSTOM_HTTP_TAG = tag;
        HttpPath.setHttpType(HttpPath.CUSTOM);
    }

    @Override
    public String getHost() {
        return HttpPath.getHttpPath().host;
    }

    @Override
    public String getPublishName() {
        return HttpPath.getHttpPath().publishName;
    }

    @Override
    public HashMap<String, String> getWebHeaders() {
        return HeaderHelper.getWebHeader();
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public IRequest<Object> testConnect(String host) {
        // The url is built from the given host, not the active one. It is sent as a GET with no
        // params or body, so a host can be tried without changing HttpPath.
        String url = host + HttpPath.MAIN_PATH;
        return Http2Service.doHttp(Object.class, new Action("", url, "", "GET"), null, null);
    }

    @Override
    public void destroy() {

    }
}
