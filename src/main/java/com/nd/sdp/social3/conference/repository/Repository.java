/*
 * Funnels every call of the activity repositories through static helpers. url builds an address
 * from the host and a path template, and send makes the HTTP request with the business context's
 * headers and parses the JSON answer. get and getItems sit on top of send. get keeps a
 * process-wide map of last answers shared by all subclasses. Failures from the HTTP client or from
 * JSON come back as DaoException.
 */
package com.nd.sdp.social3.conference.repository;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.social3.conference.ComponentHostManager;
import com.nd.smartcan.commons.util.dataRelay.BizContextManager;
import com.nd.smartcan.commons.util.dataRelay.IBizContext;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A repository of the activity service. The requests made here go to the service's host with the
 * headers of the business context that they are made in, and their JSON answers are read as the
 * types asked for.
 */
public abstract class Repository {

    /**
     * Shared by every subclass and thread. A hit returns the very object stored, so changing that
     * object changes what later callers get.
     */
    private static final Map<String, Object> LAST = new ConcurrentHashMap<String, Object>();

    /** The service's address of an ActURI path, its ${key} placeholders filled (key, value...). */
    public static String url(String path, Object... keyValues) {
        String url = ComponentHostManager.getManager().getHost() + path;
        // The i + 1 bound drops a trailing key that has no value, and a key absent from the path
        // changes nothing. Example: path "/x/${id}" with ("id", 7) gives host + "/x/7".
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            url = url.replace("${" + keyValues[i] + "}", String.valueOf(keyValues[i + 1]));
        }
        return url;
    }

    /** GETs the address; without force, the last answer of the address serves again. */
    @SuppressWarnings("unchecked")
    public static <R> R get(String bizContextId, String url, TypeReference<R> type, boolean force) throws DaoException {
        // The newline joins context and address, so the same address under two contexts is cached
        // twice.
        String key = bizContextId + "\n" + url;
        if (!force && LAST.containsKey(key)) {
            return (R) LAST.get(key);
        }
        R result = send(bizContextId, "GET", url, null, type);
        // A null answer isn't stored, so the next call asks the service again.
        if (result != null) {
            LAST.put(key, result);
        }
        return result;
    }

    /** GETs the address and reads the "items" of its answer. */
    public static <R> R getItems(String bizContextId, String url, TypeReference<R> type) throws DaoException {
        // A missing items key gives null, not an empty list.
        JsonNode items = send(bizContextId, "GET", url, null, new TypeReference<JsonNode>() {
        }).get("items");
        ObjectMapper mapper = Json2Std.getObectMapper();
        return items == null ? null : mapper.convertValue(items, type);
    }

    /** Sends a request (GET, POST, PUT, DELETE) with a JSON body, or none; a null type reads no answer. */
    public static <R> R send(String bizContextId, String method, String url, Object body, TypeReference<R> type)
            throws DaoException {
        ClientResource resource = new ClientResource(url);
        IBizContext context = BizContextManager.getInstance().getBizContext(bizContextId);
        if (context != null) {
            for (Map.Entry<String, String> header : context.getHttpHeaders().entrySet()) {
                resource.addHeader(header.getKey(), header.getValue());
            }
        }
        ObjectMapper mapper = Json2Std.getObectMapper();
        try {
            String json = body == null ? null : mapper.writeValueAsString(body);
            // Any method name other than GET, DELETE or PUT is sent as POST, and a POST without a
            // body sends an empty JSON object.
            String answer = "GET".equals(method) ? resource.get() : "DELETE".equals(method) ? resource.delete()
                    : "PUT".equals(method) ? resource.put(json) : resource.post(json == null ? "{}" : json);
            return type == null ? null : mapper.readValue(answer, type);
        } catch (ResourceException e) {
            throw new DaoException(e);
        } catch (IOException e) {
            // This IOException also covers Jackson's parse and write errors, which are reported
            // with code 0 and the address.
            throw new DaoException(0, url + ": " + e.getMessage());
        }
    }
}
