/*
 * Checks SignUtil.sign against an HMAC-SHA256 computed here over the string-to-sign the server
 * expects. Any change to the method line, the fixed header lines, the signed-header order or the
 * query sorting then shows as a mismatch.
 */
package com.zalnenix.zz.remote.http.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The request signature the server checks: method, standard headers, signed headers, path with sorted query. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SignUtilTest {

    /**
     * Signs text with secret (both UTF-8) using HmacSHA256 and returns Base64; this is the
     * reference the signature is compared with.
     */
    private static String hmac(String secret, String text) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        return Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void signsSortedQueryAndFixedHeaderLines() throws Exception {
        Map<String, String> headers = new HashMap<>();
        headers.put(HttpHeader.CLOUDAPI_HTTP_HEADER_ACCEPT, "application/json");
        headers.put("X-Ca-Token", "t1");
        headers.put("X-Ca-Key", "k");
        Map<String, String> query = new HashMap<>();
        query.put("b", "");
        query.put("a", "1");
        // Upper-cased method, Accept value, then empty lines for the standard headers this request
        // lacks. Signed headers follow in a fixed order, with unset ones written as null. Last
        // comes the path with the query sorted by key, where a key with an empty value is written
        // bare (b, not b=).
        String expected = "POST\napplication/json\n\n\n\n"
                + "X-Ca-Token:t1\nX-Ca-App-Market:null\nX-Ca-App-Version:null\nX-Ca-Key:k\nX-Ca-Timestamp:null\n"
                + "/api/x?a=1&b";
        assertEquals(hmac("secret", expected), SignUtil.sign("secret", "post", "/api/x", headers, query));

        query.put("a", "2");
        // Changing one query value must change the signature.
        assertNotEquals(hmac("secret", expected), SignUtil.sign("secret", "post", "/api/x", headers, query));
    }
}
