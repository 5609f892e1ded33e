/*
 * Converts objects to and from JSON through one shared ObjectMapper. toJsonString is the variant
 * that never throws.
 */
package com.nd.social3.org.internal.utils;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

/**
 * 对象与 json 互转
 */
public final class Util {

    /**
     * Extra JSON fields are skipped instead of making json2pojo fail.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private Util() {
    }

    public static String obj2json(Object obj) throws IOException {
        return MAPPER.writeValueAsString(obj);
    }

    public static <T> T json2pojo(String json, Class<T> clazz) throws IOException {
        return MAPPER.readValue(json, clazz);
    }

    public static String toJsonString(Object obj) {
        try {
            return obj2json(obj);
        } catch (IOException e) {
            // On a serialization failure the object's toString comes back instead.
            return String.valueOf(obj);
        }
    }
}
