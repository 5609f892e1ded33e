/*
 * A static helper that builds URL query strings for requests.
 */
package com.nd.android.weibo.common;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Helpers of the microblog service's requests.
 */
public final class ToolUtils {

    private ToolUtils() {
    }

    /** The parameters as a query string, k1=v1&amp;k2=v2, each name and value URL-encoded. */
    public static String getParamString(Map<String, String> params) {
        StringBuilder query = new StringBuilder();
        try {
            for (Map.Entry<String, String> param : params.entrySet()) {
                // The '&' goes only between pairs, so there is none at either end; an empty map
                // gives an empty string.
                if (query.length() > 0) {
                    query.append('&');
                }
                // Pairs follow the map's own iteration order. A null value becomes the text null,
                // and {"a b":"x&y"} gives a+b=x%26y.
                query.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported on Java, so this branch turns a checked exception that
            // does not occur into an unchecked one.
            throw new IllegalStateException(e);
        }
        return query.toString();
    }
}
