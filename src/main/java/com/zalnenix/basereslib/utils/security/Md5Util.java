/*
 * Computes a salted MD5 digest as lowercase hex. The salt is appended to the value, the result is
 * encoded as UTF-8 and hashed, and each digest byte is written as two hex digits.
 */
package com.zalnenix.basereslib.utils.security;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * describe for：MD5摘要
 */
public class Md5Util {

    /**
     * 功能描述:加盐MD5
     *
     * @return MD5(UTF-8(value + salt)) 的32位小写十六进制串
     */
    public static String getMD5StringSalt(String value, String salt) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest((value + salt).getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // The 0xff mask turns the signed byte into 0–255, so a byte of 0x0A becomes "0a".
                // Sixteen digest bytes yield a 32-character string.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // every Java platform has MD5
            throw new IllegalStateException(e);
        }
    }
}
