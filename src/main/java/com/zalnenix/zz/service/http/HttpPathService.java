/*
 * Declares the service behind HTTP request paths: initialize it for an account id, test a
 * connection by key, switch the base URL or tag, and read back the host, web headers and publish
 * name.
 */
package com.zalnenix.zz.service.http;

import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.zz.service.base.BaseService;

import java.util.HashMap;

public interface HttpPathService extends BaseService {

    /**
     * 初始化http请求路径
     */
    void initHttpPath(int accountId);

    /**
     * 测试与指定地址的连接
     */
    IRequest<Object> testConnect(String key);

    /**
     * 切换服务器请求路径
     */
    void switchHttpPath(String baseUrl);

    /**
     * 设置切换请求数据的tag
     */
    void switchHttpTag(String tag);

    /**
     * 获取当前缓存的host 地址
     */
    String getHost();

    HashMap<String, String> getWebHeaders();

    /**
     * 获取发布包名字
     */
    String getPublishName();

}
