/*
 * Thin wrapper over the shared Json2Std mapper that reads a bean from JSON text and writes one
 * back.
 */
package com.torsavio.smartbaseutils.utils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.nd.smartcan.commons.util.language.Json2Std;

import java.io.IOException;

/**
 * Reads and writes beans as JSON with the app's Jackson mapper.
 */
public class JackJsonParser {

    /**
     * A mapping error propagates as IOException instead of producing null.
     */
    public <T> T parseObject(String json, Class<T> type) throws IOException {
        return Json2Std.getObectMapper().readValue(json, type);
    }

    public String parseJson(Object bean) throws JsonProcessingException {
        return Json2Std.getObectMapper().writeValueAsString(bean);
    }
}
