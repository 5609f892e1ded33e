/*
 * Supplies the network setup for the course platform's Retrofit client: base URL, HTTP client,
 * Jackson mapper and request interceptor. The values come from the static
 * ElearningDataModule.PLATFORM. The interceptor reads the project id on every request, so it
 * follows a platform reset after logout.
 */
package com.nd.hy.android.elearning;

import android.support.annotation.NonNull;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.nd.hy.android.elearning.data.ElearningUrlConnectionClient;
import com.nd.hy.android.elearning.data.depend.ElearningDataModule;
import com.nd.hy.android.platform.course.data.common.ObjectMapperFactory;
import com.nd.hy.android.platform.course.data.protocol.IClientConfig;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

public class UcClientConfig implements IClientConfig {

    @Override
    @NonNull
    public String getBaseUrl() {
        return ElearningDataModule.PLATFORM.getBasePlatformUrl();
    }

    @Override
    public Client onCreateClient() {
        return new ElearningUrlConnectionClient();
    }

    @Override
    public ObjectMapper onCreateObjectMapper() {
        ObjectMapper objectMapper = ObjectMapperFactory.createObjectMapper();
        // Maps camelCase fields to snake_case JSON, e.g. userId to user_id.
        objectMapper.setPropertyNamingStrategy(PropertyNamingStrategy.SNAKE_CASE);
        return objectMapper;
    }

    /**
     * 创建请求拦截器
     */
    @Override
    public RequestInterceptor onCreateRequestInterceptor() {
        return new RequestInterceptor() {

            @Override
            public void intercept(RequestFacade request) {
                // -- app_id，添加到所有Api
                request.addEncodedQueryParam("app_id", ElearningDataModule.PLATFORM.getProjectId());
            }
        };
    }

}
