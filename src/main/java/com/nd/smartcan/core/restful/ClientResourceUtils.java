/*
 * Reads an Apache HttpClient response's body as UTF-8 text and returns null instead of throwing.
 */
package com.nd.smartcan.core.restful;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

import java.io.IOException;

/**
 * Reading the answers of requests.
 */
public final class ClientResourceUtils {

    private ClientResourceUtils() {
    }

    /** The answer's body as UTF-8 text; null where there is no answer, or its body can't be read. */
    public static String readFromInputStream(HttpResponse response) {
        if (response == null || response.getEntity() == null) {
            return null;
        }
        try {
            // The "UTF-8" argument is only a default; a charset named in the answer's Content-Type
            // takes precedence.
            return EntityUtils.toString(response.getEntity(), "UTF-8");
        } catch (IOException e) {
            return null;
        }
    }
}
