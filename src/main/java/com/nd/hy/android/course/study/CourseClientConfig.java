/*
 * Supplies the platform settings the course data layer builds its REST client from. The base
 * address is fixed at construction, and the mapper comes from ObjectMapperFactory.
 */
package com.nd.hy.android.course.study;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.platform.course.data.common.ObjectMapperFactory;
import com.nd.hy.android.platform.course.data.protocol.IClientConfig;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

/**
 * The course component's platform: its address, the default HTTP client, nothing added to requests.
 */
public class CourseClientConfig implements IClientConfig {
    /**
     * CourseComponent passes the "platform_url" property or its default here.
     */
    private final String mBaseUrl;

    public CourseClientConfig(String baseUrl) {
        mBaseUrl = baseUrl;
    }

    @Override
    public String getBaseUrl() {
        return mBaseUrl;
    }

    @Override
    public Client onCreateClient() {
        // Null, per the class comment, leaves the choice of client to the data layer.
        return null;
    }

    @Override
    public ObjectMapper onCreateObjectMapper() {
        // Returns whatever ObjectMapperFactory builds, so JSON mapping matches the rest of the
        // course data code.
        return ObjectMapperFactory.createObjectMapper();
    }

    @Override
    public RequestInterceptor onCreateRequestInterceptor() {
        return null;
    }
}
