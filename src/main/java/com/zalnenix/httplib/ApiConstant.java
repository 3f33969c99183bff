package com.zalnenix.httplib;

/**
 * 描述：The Retrofit constant
 */
public class ApiConstant {

    /**
     * The request data constant
     */
    public static final String CACHE = "cache";
    public static final String BODYENTIT = "BodyEntit";
    /**
     * The cache max stale sec
     */
    public static final long CACHE_STALE_SEC = 60 * 60 * 48;

    /**
     * The cache max size
     */
    public static final long CACHE_MAX_SIZE = 100 * 1024 * 1024;


}
