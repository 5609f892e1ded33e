package com.nd.smartcan.core.restful;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * A resource on a server, by its address; the bound arguments go with a request as query
 * parameters.
 */
public class ClientResource {

    private final String uri;
    private final StringBuilder query = new StringBuilder();

    public ClientResource(String uri) {
        this.uri = uri;
    }

    public void bindArgument(Map<String, Object> arguments) {
        if (arguments == null) {
            return;
        }
        try {
            for (Map.Entry<String, Object> argument : arguments.entrySet()) {
                query.append(query.length() == 0 ? "" : "&").append(URLEncoder.encode(argument.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(String.valueOf(argument.getValue()), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** GETs the resource and answers its body. */
    public String get() throws ResourceException {
        String address = query.length() == 0 ? uri : uri + (uri.contains("?") ? "&" : "?") + query;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
            try {
                int status = connection.getResponseCode();
                InputStream in = status / 100 == 2 ? connection.getInputStream() : connection.getErrorStream();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                if (in != null) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        body.write(buffer, 0, n);
                    }
                    in.close();
                }
                if (status / 100 != 2) {
                    throw new ResourceException("GET " + address + ": " + status + " " + body.toString("UTF-8"));
                }
                return body.toString("UTF-8");
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            throw new ResourceException("GET " + address + ": " + e.getMessage());
        }
    }
}
