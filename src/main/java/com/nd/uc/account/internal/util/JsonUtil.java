/*
 * Static helper that writes any bean as a JSON string through one shared, unconfigured
 * ObjectMapper.
 */
package com.nd.uc.account.internal.util;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

/**
 * JSON of the SDK's beans.
 */
public final class JsonUtil {

    /**
     * Its default settings apply, so field annotations such as the custom serializers take effect.
     * Sharing it is fine because ObjectMapper is thread-safe once configured.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private JsonUtil() {
    }

    /**
     * Any serialization failure is passed to the caller as an IOException.
     */
    public static String obj2json(Object obj) throws IOException {
        return MAPPER.writeValueAsString(obj);
    }
}
