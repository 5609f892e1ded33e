/*
 * Builds the query parameter that signs a web address with the current user's MAC token, and the
 * SHA-256 digest of an answer body, both Base64 encoded without line breaks.
 */
package com.nd.ele.android.exp.core.common.utils;

import android.util.Base64;

import com.nd.smartcan.core.security.SecurityDelegate;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求签名：网页地址加上当前用户对它的签名；提交的作答内容取摘要
 */
public final class MacUtils {

    private MacUtils() {
    }

    /**
     * 追加到地址之后的签名参数，如 "?__mac=..."：当前用户 MAC 令牌对该地址的 Authorization（Base64），访客为空
     */
    public static String getWebMac(String url) {
        // URI.create throws IllegalArgumentException for a malformed url; the signed content
        // covers the authority, the path and the query.
        URI uri = URI.create(url);
        String content = SecurityDelegate.getInstance().calculateMACContent(0, uri.getAuthority(),
                uri.getPath() + (uri.getQuery() == null ? "" : "?" + uri.getQuery()), false);
        try {
            JSONObject mac = content == null ? null : new JSONObject(content);
            // A null MAC content gives an empty authorization; otherwise missing JSON keys become
            // empty values through optString.
            String auth = mac == null ? "" : "MAC id=\"" + mac.optString("access_token") + "\",nonce=\""
                    + mac.optString("nonce") + "\",mac=\"" + mac.optString("mac") + "\"";
            String sign = Base64.encodeToString(auth.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
            // Joined with & when the url already has a query, and with ? otherwise.
            return (url.contains("?") ? "&" : "?") + "__mac=" + sign;
        } catch (JSONException e) {
            throw new IllegalStateException("bad MAC content", e);
        }
    }

    /**
     * 作答内容（JSON）的 SHA-256 摘要（Base64）
     */
    public static String getUserAnswerMacBody(String json) {
        try {
            // Digest of the UTF-8 bytes: 32 bytes, which encode to 44 Base64 characters; json must
            // not be null.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(json.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("SHA-256 unavailable", e);
        }
    }
}
