/*
 * Implements StarHttpDao on ClientResource: each call builds a resource for the address, binds the
 * query values, sends the request, and reads the JSON answer into the asked class with the shared
 * Json2Std mapper. An optional factory lets the caller decide how resources are built; otherwise a
 * plain ClientResource is used. ResourceException becomes DaoException, and other failures pass
 * through unchanged.
 */
package com.nd.sdp.star.starmodule.dao;

import android.text.TextUtils;

import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.Map;

/**
 * StarHttpDao over ClientResource; a request may hand it the factory that builds its resources
 * (its certificate and headers).
 */
public class StarHttpDaoImpl implements StarHttpDao {

    public interface ClientResourceFactory {
        ClientResource getClientResource(String uri);
    }

    /**
     * Null until setResourceFactory is called; then every later request uses it.
     */
    private ClientResourceFactory mResourceFactory;

    public void setResourceFactory(ClientResourceFactory resourceFactory) {
        mResourceFactory = resourceFactory;
    }

    private ClientResource resource(String url, Map<String, Object> queryValues) {
        // Without a factory a plain ClientResource is built from the address.
        ClientResource resource = mResourceFactory == null ? new ClientResource(url) : mResourceFactory.getClientResource(url);
        resource.bindArgument(queryValues);
        return resource;
    }

    @Override
    public <T> T doGet(String url, Map<String, Object> queryValues, Class<T> type) throws Exception {
        try {
            return read(resource(url, queryValues).get(), type);
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    @Override
    public <T> T doPost(String url, Object body, Map<String, Object> queryValues, Class<T> type) throws Exception {
        try {
            // The body is written to JSON text with the same mapper that reads the answer.
            return read(resource(url, queryValues).post(Json2Std.getObectMapper().writeValueAsString(body)), type);
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    private static <T> T read(String json, Class<T> type) throws Exception {
        // Void.class or an empty answer both give null, so a caller asking for a real type must
        // still accept null.
        if (type == Void.class || TextUtils.isEmpty(json)) {
            return null;
        }
        return Json2Std.getObectMapper().readValue(json, type);
    }
}
