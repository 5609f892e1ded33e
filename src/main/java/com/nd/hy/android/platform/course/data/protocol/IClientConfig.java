/*
 * Implemented by the app to hand the course data layer what it needs for its HTTP calls: the base
 * address, the client, the JSON mapper and the request interceptor.
 */
package com.nd.hy.android.platform.course.data.protocol;

import com.fasterxml.jackson.databind.ObjectMapper;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

/**
 * What the course data layer asks of the app to reach its server.
 */
public interface IClientConfig {

    /** The server's base address; read for each request. */
    String getBaseUrl();

    /** The HTTP client, or null for the default one. */
    Client onCreateClient();

    /**
     * The Jackson mapper; ObjectMapperFactory.createObjectMapper returns one that tolerates fields
     * the models lack.
     */
    ObjectMapper onCreateObjectMapper();

    /** Adds what every request carries, or null. */
    RequestInterceptor onCreateRequestInterceptor();
}
