/*
 * Computes MAC signature content by handing UCManager a delegate that describes the request from
 * plain values.
 */
package com.nd.smartcan.core.security;

import com.nd.smartcan.accountclient.UCManager;

/**
 * Signs requests with the signed-in user's MAC token.
 */
public final class SecurityDelegate {

    private static final SecurityDelegate INSTANCE = new SecurityDelegate();

    public static SecurityDelegate getInstance() {
        return INSTANCE;
    }

    /**
     * The MAC signature (JSON with access_token, nonce and mac) of a request of the given method
     * (0 GET, 1 POST, 2 PUT, 3 DELETE) to the host and resource; null where no one is signed in.
     */
    public String calculateMACContent(final int method, final String host, final String resource, boolean b) {
        // The flag b is passed to UCManager unchanged.
        return UCManager.getInstance().getMACContent(new IRequestDelegate() {
            // Heads the signer sets are dropped, so the caller gets the signature only through the
            // returned content.
            @Override
            public void setRequestHead(String key, String value) {
            }

            @Override
            public int getMethod() {
                return method;
            }

            @Override
            public String getHost() {
                return host;
            }

            @Override
            public String getURI() {
                return resource;
            }
        }, b);
    }
}
