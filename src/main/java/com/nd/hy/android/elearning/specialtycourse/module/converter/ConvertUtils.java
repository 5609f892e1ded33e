/*
 * Parses JSON text into the given class, using a fresh default Gson on every call.
 */
package com.nd.hy.android.elearning.specialtycourse.module.converter;

import com.google.gson.Gson;

public final class ConvertUtils {

    private ConvertUtils() {
    }

    /** JSON 文本转为对象 */
    public static <T> T getModel(String json, Class<T> clazz) {
        return new Gson().fromJson(json, clazz);
    }
}
