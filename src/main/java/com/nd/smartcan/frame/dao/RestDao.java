/*
 * Every method builds a ClientResource for the address, binds any query values, sends the request
 * and maps the answer with the shared Json2Std object mapper. Request bodies are first written as
 * JSON with that same mapper. A failed request becomes a DaoException built from the
 * ResourceException, and failing to read or write JSON gives status 0.
 */
package com.nd.smartcan.frame.dao;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.IOException;
import java.util.Map;

/**
 * Reads the entities of a REST resource: GETs an address and maps its JSON to the type asked.
 */
public abstract class RestDao<T> {

    protected abstract String getResourceUri();

    /**
     * The TypeReference form keeps generic types such as List<User>, which a Class cannot express.
     */
    protected <R> R get(String url, Map<String, Object> queryValues, TypeReference<R> type) throws DaoException {
        ClientResource resource = new ClientResource(url);
        resource.bindArgument(queryValues);
        try {
            return Json2Std.getObectMapper().readValue(resource.get(), type);
        } catch (ResourceException e) {
            // DaoException(e) wraps the resource's failure; CacheDao reads its status to tell an
            // unreachable server from other errors.
            throw new DaoException(e);
        } catch (IOException e) {
            throw new DaoException(0, e.getMessage());
        }
    }

    /** GETs the address and maps its JSON to the class asked. */
    protected <R> R get(String url, Map<String, Object> queryValues, Class<R> type) throws DaoException {
        // Wrapping the class in a TypeReference lets both forms share one path.
        return get(url, queryValues, typeOf(type));
    }

    /** POSTs the body as JSON and maps the answer to the type asked. */
    protected <R> R post(String url, Object body, Map<String, Object> queryValues, TypeReference<R> type) throws DaoException {
        ClientResource resource = new ClientResource(url);
        resource.bindArgument(queryValues);
        try {
            // Writing the body as JSON can also throw; that lands in the IOException branch with
            // status 0.
            return Json2Std.getObectMapper().readValue(resource.post(Json2Std.getObectMapper().writeValueAsString(body)), type);
        } catch (ResourceException e) {
            throw new DaoException(e);
        } catch (IOException e) {
            throw new DaoException(0, e.getMessage());
        }
    }

    /** DELETEs the resource and maps the answer to the class asked. */
    protected <R> R delete(String url, Map<String, Object> queryValues, Class<R> type) throws DaoException {
        ClientResource resource = new ClientResource(url);
        resource.bindArgument(queryValues);
        try {
            // An answer that is not JSON of the class asked fails with status 0.
            return Json2Std.getObectMapper().readValue(resource.delete(), type);
        } catch (ResourceException e) {
            throw new DaoException(e);
        } catch (IOException e) {
            throw new DaoException(0, e.getMessage());
        }
    }

    private static <R> TypeReference<R> typeOf(final Class<R> type) {
        // Overriding getType makes the reference report the given class instead of what it
        // captured at compile time, which would be the type variable R.
        return new TypeReference<R>() {
            @Override
            public java.lang.reflect.Type getType() {
                return type;
            }
        };
    }

    /** POSTs the body as JSON and maps the answer to the type asked. */
    protected <R> R post(String url, Object body, Map<String, Object> queryValues, Class<R> type) throws DaoException {
        ClientResource resource = new ClientResource(url);
        resource.bindArgument(queryValues);
        try {
            // Same as the TypeReference post, but the answer is mapped to a plain class.
            return Json2Std.getObectMapper().readValue(resource.post(Json2Std.getObectMapper().writeValueAsString(body)), type);
        } catch (ResourceException e) {
            throw new DaoException(e);
        } catch (IOException e) {
            throw new DaoException(0, e.getMessage());
        }
    }

    /** PUTs the body as JSON and maps the answer to the type asked. */
    protected <R> R put(String url, Object body, Class<R> type) throws DaoException {
        // Unlike the other methods, put binds no query values.
        ClientResource resource = new ClientResource(url);
        try {
            return Json2Std.getObectMapper().readValue(resource.put(Json2Std.getObectMapper().writeValueAsString(body)), type);
        } catch (ResourceException e) {
            throw new DaoException(e);
        } catch (IOException e) {
            throw new DaoException(0, e.getMessage());
        }
    }

    /** DELETEs the resource. */
    protected void delete(String url) throws DaoException {
        try {
            // The answer body is not read.
            new ClientResource(url).delete();
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }
}
