package com.nd.sdp.android.uc.client.util;

/**
 * Stand-in for the sign-in (UC) client's UrlUtil: the resource that a MAC signature covers, the
 * part of an address after its host (path and query).
 */
public final class UrlUtil {

    private UrlUtil() {
    }

    public static String getResourceId(String host, String url) {
        int at = url.indexOf(host);
        return at < 0 ? url : url.substring(at + host.length());
    }
}
