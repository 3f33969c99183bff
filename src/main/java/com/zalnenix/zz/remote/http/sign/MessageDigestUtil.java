package com.zalnenix.zz.remote.http.sign;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digest helpers for the request signature: base64AndMD5 returns the Base64 (no line breaks)
 * of the MD5 bytes of the UTF-8 text.
 */
public class MessageDigestUtil {

    /**
     * MD5 gives 16 bytes, which become a 24-character Base64 string ending in "==". A null str
     * throws.
     */
    public static String base64AndMD5(String str) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] md5Bytes = md.digest(str.getBytes(Charset.forName("UTF-8")));
            return Base64.encodeToString(md5Bytes, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }
}
