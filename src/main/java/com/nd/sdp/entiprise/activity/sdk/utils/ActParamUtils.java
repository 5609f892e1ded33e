/*
 * Turns request inputs into a map of query parameters and then into a full address. Callers fill a
 * map with initMapParams or initBaseMapParams and pass it to toUrl, as GetAreaDao does with its
 * map.
 */
package com.nd.sdp.entiprise.activity.sdk.utils;

import com.nd.sdp.entiprise.activity.sdk.base.ActParamGetActs;

import java.util.Map;

/**
 * Builds the query parameters of the SDK's requests. The values go into the address as given, so a
 * caller encodes those that need it.
 */
public final class ActParamUtils {

    private ActParamUtils() {
    }

    /** Puts the key-value pairs given (key, value, key, value...). */
    public static void initMapParams(Map<String, String> map, String... keyValues) {
        // Keys and values are read in pairs, and a lone last key with no value is dropped, so (a,
        // 1, b) puts only a=1.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
    }

    /** Puts the page ($offset, $limit) and the scope of a query of activities. */
    public static void initBaseMapParams(Map<String, String> map, ActParamGetActs params) {
        if (params.offset != null) {
            map.put("$offset", params.offset);
        }
        if (params.limit != null) {
            map.put("$limit", params.limit);
        }
        if (params.scope_id != null) {
            map.put("scope_id", params.scope_id);
        }
        if (params.scope_type != null) {
            map.put("scope_type", params.scope_type);
        }
    }

    /** The address with the parameters as its query. */
    public static String toUrl(String address, Map<String, String> params) {
        StringBuilder url = new StringBuilder(address);
        for (Map.Entry<String, String> e : params.entrySet()) {
            // The first pair starts the query with ? unless the address already has one, and each
            // later pair uses &. For example, map {a=1, b=2} on x gives x?a=1&b=2 in the map's
            // iteration order. An empty map returns the address unchanged.
            url.append(url.indexOf("?") < 0 ? '?' : '&').append(e.getKey()).append('=').append(e.getValue());
        }
        return url.toString();
    }
}
