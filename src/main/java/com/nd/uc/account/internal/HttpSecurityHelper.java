/*
 * Produces the MAC authorization values for a request. initHttpSecurity must run once first to
 * create the shared Mac. Each getMacContent then keys it with the user's mac key, signs one
 * request, and returns the access token, nonce and Base64 signature together.
 */
package com.nd.uc.account.internal;

import android.util.Base64;

import com.nd.uc.account.internal.bean.entity.MacContent;
import com.nd.uc.account.internal.bean.entity.MacTokenInternal;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs requests with a user's MAC token: HMAC-SHA256 of nonce, method, path and host under the
 * token's key.
 */
public class HttpSecurityHelper {

    private Mac mMac;

    /** Takes up the signing algorithm; it fails here where the platform lacks it. */
    public void initHttpSecurity() {
        try {
            mMac = Mac.getInstance("HmacSHA256");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The signature of a request by the user; a nonce of time and a random part where none is given. */
    public synchronized MacContent getMacContent(String host, String uri, String method, String nonce, CurrentUser user) {
        // Synchronized because the one Mac is re-keyed and finished on each call, and interleaved
        // calls would mix keys.
        MacTokenInternal token = user.getMacToken();
        String n = nonce != null ? nonce : System.currentTimeMillis() + ":" + Long.toHexString(new SecureRandom().nextLong());
        try {
            mMac.init(new SecretKeySpec(token.getMacKey().getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        // Each of nonce, method, uri and host ends with a newline, the last one included. For
        // example, n1, GET, /u and h sign "n1\nGET\n/u\nh\n". NO_WRAP keeps the Base64 output on
        // one line.
        byte[] mac = mMac.doFinal((n + "\n" + method + "\n" + uri + "\n" + host + "\n").getBytes(StandardCharsets.UTF_8));
        return new MacContent(token.getAccessToken(), n, Base64.encodeToString(mac, Base64.NO_WRAP));
    }
}
