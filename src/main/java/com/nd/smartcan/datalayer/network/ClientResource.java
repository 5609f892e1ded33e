/*
 * Extends the core resource so a GET's JSON answer is read straight into an entity with Json2Std's
 * shared object mapper.
 */
package com.nd.smartcan.datalayer.network;

import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.IOException;

/**
 * A resource on a server whose JSON answer is read as an entity.
 */
public class ClientResource extends com.nd.smartcan.core.restful.ClientResource {

    public ClientResource(String uri) {
        super(uri);
    }

    /** GETs the resource and reads its answer as the type given. */
    public <T> T get(Class<T> type) throws ResourceException {
        String body = get();
        try {
            // Jackson's parse and mapping errors are IOExceptions, so they are caught below.
            return Json2Std.getObectMapper().readValue(body, type);
        } catch (IOException e) {
            // This uses the message-only constructor, so an unreadable answer reports the unknown
            // connector status, 1004, even after an HTTP 2xx.
            throw new ResourceException("unreadable answer: " + e.getMessage());
        }
    }
}
