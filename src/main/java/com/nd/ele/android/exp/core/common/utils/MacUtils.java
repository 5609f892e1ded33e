/*
 * Hashing helpers. getWebMac signs an address with HMAC-SHA256 keyed by the current user's uid, or
 * by "guest" when there is no user, and returns only the query suffix to append.
 * getUserAnswerMacBody digests answer JSON with SHA-256.
 */
package com.nd.ele.android.exp.core.common.utils;

import android.util.Base64;

import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求签名：网页地址加上当前用户对它的签名；提交的作答内容取摘要
 */
public final class MacUtils {

    private MacUtils() {
    }

    /**
     * 追加到地址之后的签名参数，如 "?__mac=..."
     */
    public static String getWebMac(String url) {
        CurrentUser user = UCManager.getInstance().getCurrentUser();
        String key = user == null || user.getUser() == null ? "" : String.valueOf(user.getUser().getUid());
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec((key.isEmpty() ? "guest" : key).getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            // HMAC-SHA256 yields 32 bytes, which padded URL-safe Base64 turns into 44 characters
            // without + or /.
            String sign = Base64.encodeToString(mac.doFinal(url.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP | Base64.URL_SAFE);
            // The signature covers the address as passed, before this suffix is added. An address
            // that already contains "?" gets "&__mac=", and any other gets "?__mac=".
            return (url.contains("?") ? "&" : "?") + "__mac=" + sign;
        } catch (Exception e) {
            throw new IllegalStateException("HmacSHA256 unavailable", e);
        }
    }

    /**
     * 作答内容（JSON）的 SHA-256 摘要（Base64）
     */
    public static String getUserAnswerMacBody(String json) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(json.getBytes(StandardCharsets.UTF_8));
            // Standard Base64 without line breaks, so 32 digest bytes become 44 characters.
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("SHA-256 unavailable", e);
        }
    }
}
