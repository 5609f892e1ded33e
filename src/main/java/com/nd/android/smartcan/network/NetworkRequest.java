/*
 * Mutable request description filled in by chained setters that return this. NetworkClientOkImpl
 * reads it through the package-private getters when it sends. Timeouts default to 0, which OkHttp
 * takes as no timeout, and the method defaults to 0, GET.
 */
package com.nd.android.smartcan.network;

import com.nd.android.smartcan.network.mime.TypedMultipart;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request: its address, method (0 GET, 1 POST, 2 PUT, 3 DELETE), heads, body and timeouts.
 */
public class NetworkRequest {
    /**
     * Indexed by the method code, so this order fixes what each number means.
     */
    static final String[] METHODS = {"GET", "POST", "PUT", "DELETE"};

    private String url;
    private int method;
    private int timeoutMs;
    private int readTimeoutMs;
    private TypedMultipart output;
    /**
     * Keeps headers in the order added; adding a name again replaces its value, so each name is
     * sent once.
     */
    private final Map<String, String> headers = new LinkedHashMap<String, String>();
    /**
     * One per request, changed in place through getRetryPolicy.
     */
    private final RetryPolicy retryPolicy = new RetryPolicy();

    public NetworkRequest timeoutMs(int timeoutMs) {
        this.timeoutMs = timeoutMs;
        return this;
    }

    public NetworkRequest readTimeoutMs(int readTimeoutMs) {
        this.readTimeoutMs = readTimeoutMs;
        return this;
    }

    public RetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    /**
     * Replaces any earlier URL.
     */
    public NetworkRequest resetUrl(String url) {
        this.url = url;
        return this;
    }

    public NetworkRequest method(int method) {
        this.method = method;
        return this;
    }

    public NetworkRequest addHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }

    /**
     * Left null, the request is sent with no body.
     */
    public NetworkRequest output(TypedMultipart output) {
        this.output = output;
        return this;
    }

    String getUrl() {
        return url;
    }

    int getMethod() {
        return method;
    }

    int getTimeoutMs() {
        return timeoutMs;
    }

    int getReadTimeoutMs() {
        return readTimeoutMs;
    }

    TypedMultipart getOutput() {
        return output;
    }

    Map<String, String> getHeaders() {
        return headers;
    }
}
