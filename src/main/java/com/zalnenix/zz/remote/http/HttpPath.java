/*
 * Holds the server settings for each environment and builds the active set on demand. HTTP_TYPE
 * chooses which set getHttpPath copies into a new HttpPathDomain. The custom fields and some
 * release fields are not final, so a changed value shows up on the next getHttpPath call.
 */
package com.zalnenix.zz.remote.http;

public class HttpPath {
    public static final int RELEASE = 1;
    public static final int TEST = 2;
    public static final int DEV = 3;
    /**
     * 自定义输入http替换掉main host
     */
    public static final int CUSTOM = 4;
    public static final String MAIN_PATH = "/api/app/config";
    public static final String TOKEN_PATH = "/account/token";
    public static final String UPDATE_PATH = "/sports/api/common/update";

    public static final String RELEASE_MAIN_HOST = "https://api.example:91";
    public static final String TEST_MAIN_HOST = "https://pub.example:29528";
    public static final String DEV_MAIN_HOST = "http://pub.example:29528";


    public static String RELEASE_PUBLISHNAME = "";
    public static final String TEST_PUBLISHNAME = "(测试)";
    public static final String DEV_PUBLISHNAME = "(开发)";


    // 发布正式版
    public static String RELEASE_HTTP_TAG = "release";
    // 发布测试版
    public static final String TEST_HTTP_TAG = "pub";
    // 本地调试
    public static final String DEV_HTTP_TAG = "pub";


    public static String RELEASE_JPUSH_TAG = "";
    public static final String TEST_JPUSH_TAG = "t";
    public static final String DEV_JPUSH_TAG = "d";
    /**
     * Set by switchHttpPath in HttpPathServiceImpl, and read only while HTTP_TYPE is CUSTOM.
     */
    public static String CUSTOM_MAIN_HOST = "http://192.168.31.85:9521";


    public static String CUSTOM_HTTP_TAG = "pub";
    public static String CUSTOM_JPUSH_TAG = "d";
    public static String CUSTOM_PUBLISHNAME = "(自定义)";

    /**
     * Starts as RELEASE. Any value other than the four constants makes getHttpPath use the DEV
     * settings.
     */
    public static int HTTP_TYPE = RELEASE;

    public static void setHttpType(int httpType) {
        HTTP_TYPE = httpType;
    }

    /**
     * A new HttpPathDomain is built on every call. An instance a caller keeps does not follow
     * later changes to HTTP_TYPE or to the custom fields.
     */
    public static HttpPathDomain getHttpPath() {
        HttpPathDomain httpPath;
        switch (HTTP_TYPE) {
            case RELEASE:
                httpPath = new HttpPathDomain(MAIN_PATH, TOKEN_PATH, UPDATE_PATH, RELEASE_MAIN_HOST, RELEASE_HTTP_TAG, RELEASE_JPUSH_TAG, RELEASE_PUBLISHNAME);
                break;
            case TEST:
                httpPath = new HttpPathDomain(MAIN_PATH, TOKEN_PATH, UPDATE_PATH, TEST_MAIN_HOST, TEST_HTTP_TAG, TEST_JPUSH_TAG, TEST_PUBLISHNAME);
                break;
            case DEV:
                httpPath = new HttpPathDomain(MAIN_PATH, TOKEN_PATH, UPDATE_PATH, DEV_MAIN_HOST, DEV_HTTP_TAG, DEV_JPUSH_TAG, DEV_PUBLISHNAME);
                break;
            case CUSTOM:
                httpPath = new HttpPathDomain(MAIN_PATH, TOKEN_PATH, UPDATE_PATH, CUSTOM_MAIN_HOST, CUSTOM_HTTP_TAG, CUSTOM_JPUSH_TAG, CUSTOM_PUBLISHNAME);
                break;
            default:
                httpPath = new HttpPathDomain(MAIN_PATH, TOKEN_PATH, UPDATE_PATH, DEV_MAIN_HOST, DEV_HTTP_TAG, DEV_JPUSH_TAG, DEV_PUBLISHNAME);
                break;
        }
        return httpPath;
    }

}
