package com.zalnenix.zz.remote.http.sign;

/**
 * Header names read by buildStringToSign; lookups there are exact-key map gets, so the map's key
 * spelling must match these constants.
 */
public class HttpHeader {
    /**
     * HTTP Header "Accept".
     */
    public static final String CLOUDAPI_HTTP_HEADER_ACCEPT = "Accept";
    /**
     * HTTP Header "Content-MD5".
     */
    public static final String CLOUDAPI_HTTP_HEADER_CONTENT_MD5 = "Content-MD5";
    /**
     * HTTP Header "Content-Type".
     */
    public static final String CLOUDAPI_HTTP_HEADER_CONTENT_TYPE = "Content-Type";
    /**
     * HTTP Header "User-Agent".
     */
    public static final String CLOUDAPI_HTTP_HEADER_USER_AGENT = "User-Agent";
    /**
     * HTTP Header "Date".
     */
    public static final String CLOUDAPI_HTTP_HEADER_DATE = "Date";
    /**
     * HTTP Header "Host".
     */
    public static final String CLOUDAPI_HTTP_HEADER_HOST = "Host";


}
