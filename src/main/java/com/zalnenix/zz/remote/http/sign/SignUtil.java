/*
 * Builds HMAC-SHA256 signatures encoded as unwrapped Base64. signForIos signs only the fixed X-Ca
 * header lines, while sign signs the method, four standard headers, those same X-Ca lines and the
 * path with its sorted query. Both create a keyed Mac via initHmacSha256, hash the UTF-8 string to
 * sign and turn any checked failure into a RuntimeException.
 */
package com.zalnenix.zz.remote.http.sign;

import android.util.Base64;

import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class SignUtil {

    public static String signForIos(String secret, Map<String, String> headerMap) {
        try {
            Mac sha256_HMAC = initHmacSha256(secret);
            // NO_WRAP keeps the Base64 output on one line so it can be used as a header value.
            return new String(
                    Base64.encode(sha256_HMAC.doFinal(buildStringToSign4Ios(headerMap).getBytes("UTF-8")),
                            Base64.NO_WRAP), "UTF-8");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static String buildStringToSign4Ios(Map<String, String> headers) {
        StringBuilder sb = new StringBuilder();
        sb.append(buildHeaders(headers));
        return sb.toString();
    }

    public static String sign(String secret, String method, String podPath, Map<String, String> headers, Map<String, String> querys) {
        try {
            Mac sha256_HMAC = initHmacSha256(secret);
            return new String(
                    Base64.encode(sha256_HMAC.doFinal(buildStringToSign(method, podPath, headers, querys).getBytes("UTF-8")),
                            Base64.NO_WRAP), "UTF-8");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * A new Mac is created on each call; an empty secret is rejected by SecretKeySpec and surfaces
     * as a RuntimeException.
     */
    private static Mac initHmacSha256(String secret) {
        try {
            Mac sha256_HMAC = Mac.getInstance("HmacSHA256");
            byte[] keyBytes = secret.getBytes("UTF-8");
            sha256_HMAC.init(new SecretKeySpec(keyBytes, 0, keyBytes.length, "HmacSHA256"));
            return sha256_HMAC;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 构造签名的源字符串
     *
     * @param method   请求的http方法
     * @param podPath path
     * @param headers  http请求的header集合
     * @param querys   请求的表单参数
     * @return 构造后的字符串
     */
    private static String buildStringToSign(String method, String podPath, Map<String, String> headers, Map<String, String> querys) {
        StringBuilder sb = new StringBuilder();
        // The result is METHOD, Accept, Content-MD5, Content-Type and Date, each followed by a
        // newline, then the X-Ca header lines, then the resource; e.g. method "get" with only Date
        // set starts "GET\n\n\n\n<date>\n".
        sb.append(method.toUpperCase()).append("\n");
        if (headers != null) {
            // A blank or absent value leaves an empty slot, but the newline is still appended so
            // each field keeps its position.
            if (isNotBlank(headers.get(HttpHeader.CLOUDAPI_HTTP_HEADER_ACCEPT))) {
                sb.append(headers.get(HttpHeader.CLOUDAPI_HTTP_HEADER_ACCEPT));
            }
            sb.append("\n");

            if (isNotBlank(headers.get(HttpHeader.CLOUDAPI_HTTP_HEADER_CONTENT_MD5))) {
                sb.append(headers.get(HttpHeader.CLOUDAPI_HTTP_HEADER_CONTENT_MD5));
            }
            sb.append("\n");

            if (isNotBlank(headers.get(HttpHeader.CLOUDAPI_HTTP_HEADER_CONTENT_TYPE))) {
                sb.append(headers.get(HttpHeader.CLOUDAPI_HTTP_HEADER_CONTENT_TYPE));
            }
            sb.append("\n");

            if (isNotBlank(headers.get(HttpHeader.CLOUDAPI_HTTP_HEADER_DATE))) {
                sb.append(headers.get(HttpHeader.CLOUDAPI_HTTP_HEADER_DATE));
            }
        }
        sb.append("\n");

        sb.append(buildHeaders(headers));

        sb.append(buildResource(podPath, querys));
        return sb.toString();
    }

    public static boolean isNotBlank(final CharSequence cs) {
        return !isBlank(cs);
    }

    /**
     * Null, empty and whitespace-only input all count as blank; e.g. "  " is blank while " a" is
     * not.
     */
    public static boolean isBlank(final CharSequence cs) {
        int strLen;
        if (cs == null || (strLen = cs.length()) == 0) {
            return true;
        } else {
            for (int i = 0; i < strLen; i++) {
                if (!Character.isWhitespace(cs.charAt(i))) {
                    return false;
                }
            }
            return true;
        }
    }

    private static String buildResource(String podPath, Map<String, String> querys) {

        StringBuilder sb = new StringBuilder();
        if (!isBlank(podPath)) {
            sb.append(podPath);
        }

        // TreeMap sorts the parameters by key so the signed order does not depend on the caller's
        // map order; entries with blank keys are dropped.
        Map<String, String> parameters = new TreeMap<String, String>();
        if (querys != null) {
            for (Map.Entry<String, String> entry : querys.entrySet()) {
                if (!isBlank(entry.getKey())) {
                    parameters.put(entry.getKey(), entry.getValue());
                }
            }
        }

        StringBuilder sb1 = new StringBuilder();
        for (Map.Entry<String, String> entry : parameters.entrySet()) {
            if (!isBlank(entry.getKey())) {
                if (sb1.length() > 0) {
                    sb1.append("&");
                }

                sb1.append(entry.getKey());

                // A blank value writes the key alone; e.g. path "/a" with {b=2, a=""} gives
                // "/a?a&b=2".
                if (!isBlank(entry.getValue())) {
                    sb1.append("=");
                    sb1.append(entry.getValue());
                }
            }
        }

        if (sb1.length() > 0) {
            sb.append("?").append(sb1);
        }

        return sb.toString();

    }

    /**
     * Fixed order of the X-Ca headers that enter both strings to sign.
     */
    private static final String[] SIGNATURE_HEADERS = new String[]{"X-Ca-Token", "X-Ca-App-Market", "X-Ca-App-Version", "X-Ca-Key", "X-Ca-Timestamp"};

    private static String buildHeaders(Map<String, String> headers) {
        StringBuilder sb = new StringBuilder();
        for (String headerKey : SIGNATURE_HEADERS) {
            // An absent header is written as "name:null", since StringBuilder.append renders a
            // null String that way; the lookup uses the exact key in the given map.
            sb.append(headerKey).append(":").append(headers.get(headerKey)).append("\n");
        }
        return sb.toString();
    }

}
