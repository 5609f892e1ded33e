/*
 * Builds a MAC-style Authorization header value. genAuthorization forms a nonce from the current
 * millis plus an 8-character random code. It then HMAC-SHA256-signs the nonce, method, URI and
 * host, each followed by a newline, with the MAC key. It returns the access token, nonce and
 * signature as quoted id, nonce and mac fields.
 */
package com.nd.hy.android.elearning.specialtycourse.utils;

import android.util.Base64;
import android.util.Log;

import java.security.Key;
import java.util.Random;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class RetrofitUtil {

    static final String ALPHABET = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    static final Random RANDOM = new Random();


    RetrofitUtil() {}


    public static String genAuthorization(String method, String uri, String host, String accessToken, String macKey) {
        String timestamp = System.currentTimeMillis() + ":" + RetrofitUtil.genRandomCode(8);
        String macContent = RetrofitUtil.encryptHmacSHA256(timestamp + "\n" + method + "\n" + uri + "\n" + host + "\n", macKey);
        return "MAC id=\"" + accessToken + "\",nonce=\"" + timestamp + "\",mac=\"" + macContent + "\"";
    }


    static String genRandomCode(int num) {
        StringBuilder sb = new StringBuilder(num);
        for (int i = 0; i < num; i++) {
            // Each character is drawn uniformly from the 62 letters and digits of ALPHABET.
            sb.append(ALPHABET.charAt(RANDOM.nextInt(ALPHABET.length())));
        }
        return sb.toString();
    }


    static String encryptHmacSHA256(String content, String key) {
        String result = "";
        try {
            Key sk = new SecretKeySpec(key.getBytes(), "HmacSHA256");
            Mac mac = Mac.getInstance(sk.getAlgorithm());
            mac.init(sk);
            byte[] hmacSHA256 = mac.doFinal(content.getBytes());
            // Base64.DEFAULT output ends with a line break, which trim removes before the value
            // goes into the header. On any failure the result stays an empty string.
            result = Base64.encodeToString(hmacSHA256, Base64.DEFAULT).trim();
        } catch (Exception e) {
            Log.e("RetrofitUtil", "Encrypt error.", e);
        }
        return result;
    }
}
