/*
 * Turns JSON text into typed objects, lists or plain maps through the shared mapper, so unknown
 * fields are skipped here too; failures are thrown as IOException.
 */
package com.nd.smartcan.commons.util.language;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Reads JSON into Java objects (with the app's mapper, Json2Std).
 */
public final class JsonUtils {

    private JsonUtils() {
    }

    /** The JSON object as an object of the class given. */
    public static <T> T json2pojo(String json, Class<T> valueClass) throws IOException {
        return Json2Std.getObectMapper().readValue(json, valueClass);
    }

    /** The JSON array as a list of the class given. */
    public static <T> List<T> json2list(String json, Class<T> itemClass) throws IOException {
        // The collection type keeps the item class at runtime, so elements come back as itemClass
        // objects rather than maps.
        return Json2Std.getObectMapper().readValue(json,
                Json2Std.getObectMapper().getTypeFactory().constructCollectionType(List.class, itemClass));
    }

    /** The JSON object as a map of plain values (maps, lists, strings, numbers, booleans). */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> json2map(String json) throws IOException {
        // Jackson picks the value types: objects become maps, arrays lists, and whole numbers
        // Integer, Long or BigInteger by size.
        return Json2Std.getObectMapper().readValue(json, Map.class);
    }
}
