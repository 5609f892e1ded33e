/*
 * Holds the one ObjectMapper that JsonUtils and this class share, set to skip JSON fields a target
 * class lacks. It also reads a JSON object text into a map.
 */
package com.nd.smartcan.commons.util.language;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's one JSON mapper; fields that a class does not know are skipped.
 */
public final class Json2Std {

    /**
     * An ObjectMapper is safe to share between threads once configured; changing it through
     * getObectMapper changes it for every user.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private Map<String, Object> resultMap = new HashMap<String, Object>();

    private Json2Std() {
    }

    /** Reads a JSON object into plain maps, lists, strings, numbers and booleans. */
    public Json2Std(String json) {
        try {
            // The field's initial empty map is kept when readValue throws, as it does for a JSON
            // array or broken text.
            resultMap = MAPPER.readValue(json, new TypeReference<Map<String, Object>>() {
            });
        } catch (IOException e) {
            // not a JSON object: the result stays empty
        }
    }

    /** The object read, empty where the text held none. */
    public Map<String, Object> getResultMap() {
        return resultMap;
    }

    public static ObjectMapper getObectMapper() {
        return MAPPER;
    }
}
