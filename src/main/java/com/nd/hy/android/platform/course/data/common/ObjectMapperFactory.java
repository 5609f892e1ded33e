/*
 * Holds one static builder for the course data layer's Jackson mapper. Each call returns a new,
 * separately configured ObjectMapper.
 */
package com.nd.hy.android.platform.course.data.common;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * The JSON mapper of the course data layer: fields the models don't name are skipped.
 */
public final class ObjectMapperFactory {

    private ObjectMapperFactory() {
    }

    public static ObjectMapper createObjectMapper() {
        ObjectMapper mapper = new ObjectMapper();
        // With Jackson's default, any JSON field that a model lacks would throw during reading.
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        return mapper;
    }
}
