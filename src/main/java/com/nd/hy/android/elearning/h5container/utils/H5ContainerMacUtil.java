/*
 * Builds MAC authentication values for web requests. For a URL, it asks the platform security
 * delegate to compute MAC content for a GET on the URL's authority and path with its query. It
 * formats the returned access token, nonce and mac as a 'MAC id=...,nonce=...,mac=...' string and
 * Base64-encodes that string. It also computes a Base64 HMAC-SHA256 over a JSON body, keyed with
 * the current user's MAC key.
 */
package com.nd.hy.android.elearning.h5container.utils;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.nd.hy.android.commons.util.code.Base64Coder;
import com.nd.sdp.android.uc.client.log.Logger;
import com.nd.sdp.android.uc.client.util.UcMethodConverter;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.core.security.SecurityDelegate;

import java.net.URI;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Web安全认证MAC
 *
 */
public class H5ContainerMacUtil {

    public static final String TAG = "H5ContainerMacUtil";

    /**
     * Returns exactly the same value as getWebMac.
     */
    public static String getWebAuth(String url) {
        return getEncoderAuthorization(url);
    }

    /**
     * 获取web的MAC值
     *
     * @param url url
     * @return String
     */
    public static String getWebMac(String url) {
        return getEncoderAuthorization(url);
    }

    /**
     * 获取加密后的Authorization
     *
     * @param url url
     * @return Base64
     */
    private static String getEncoderAuthorization(String url) {
        String auth = getAuthorization(url);
        String encodeAuth = Base64Coder.encodeString(auth);
        return encodeAuth;
    }

    /**
     * 自定义HttpRequest中增加Authorization信息
     *
     * @param url url
     * @return MAC
     */
    private static String getAuthorization(String url) {
        int method = UcMethodConverter.convertToUcMethod("GET");
        URI uri = URI.create(url);
        // The authority keeps any port, so "a.com:8080" is signed as a whole. URI.create throws
        // IllegalArgumentException on a malformed URL.
        String host = uri.getAuthority();
        String resourceId = getPath(uri);
        String mACContent = SecurityDelegate.getInstance().calculateMACContent(method, host, resourceId, false);
        // Stays empty when no MAC content is returned or the JSON cannot be parsed, so the Base64
        // of an empty string is returned.
        String authInfo = "";
        if (mACContent != null) {
            try {
                JSONObject jsonObject = new JSONObject(mACContent);
                // optString returns an empty string for a missing field, so absent values produce
                // empty quotes instead of an error.
                authInfo = "MAC id=\"" + jsonObject.optString("access_token") + "\",nonce=\""
                        + jsonObject.optString("nonce") + "\",mac=\""
                        + jsonObject.optString("mac") + "\"";
            } catch (JSONException e) {
                Logger.e(e);
            }
        }
        return authInfo;
    }

    /**
     * 获取路径及查询参数
     *
     * @param uri uri
     * @return path?query
     */
    private static String getPath(URI uri) {
        String query = uri.getQuery();
        StringBuilder stringBuilder = new StringBuilder(uri.getPath());
        if (!TextUtils.isEmpty(query)) {
            stringBuilder.append("?").append(query);
        }
        return stringBuilder.toString();
    }

    /**
     * 获取用户提交习题动作 MAC BODY 值
     *
     * @param requestBodyJson request json body
     * @return String
     */
    public static String getUserAnswerMacBody(String requestBodyJson) {
        // Expects a logged-in user, because the current user, its token and its key are read
        // without null checks.
        return encryptHMac256(requestBodyJson, UCManager.getInstance().getCurrentUser().getMacToken().getMacKey());
    }

    /**
     * 加密 HMAC_SHA256
     *
     * @param content 内容
     * @param secret  秘钥
     * @return Base64 编码的 HMAC 值
     */
    private static String encryptHMac256(String content, String secret) {
        String resultString = "";
        try {
            SecretKeySpec key = new SecretKeySpec(secret.getBytes(), "HmacSHA256");
            Mac mac = Mac.getInstance(key.getAlgorithm());
            mac.init(key);
            byte[] arrayOfByte = mac.doFinal(content.getBytes());
            // Base64.DEFAULT adds a trailing line break, which trim removes. Any failure is
            // logged, and the method returns an empty string.
            resultString = Base64.encodeToString(arrayOfByte, Base64.DEFAULT).trim();
        } catch (Exception e) {
            Log.w(TAG, e.getMessage());
        }
        return resultString;
    }
}
