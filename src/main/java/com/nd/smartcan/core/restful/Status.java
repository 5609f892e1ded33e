/*
 * Wraps an integer status code. Connector errors use 1001 to 1004, above any three-digit HTTP
 * code, so the two never clash.
 */
package com.nd.smartcan.core.restful;

/**
 * The status of a request: the HTTP status the server answered, or a connector error (1000s)
 * where no answer came.
 */
public final class Status {

    public static final Status CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED = new Status(1001);
    public static final Status CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT = new Status(1002);
    public static final Status CUSTOMIZE_CANCLE_BY_INTERCEPTOR = new Status(1003);
    public static final Status CONNECTOR_ERROR_UNKNOWN = new Status(1004);

    private final int code;

    /**
     * No equals is defined, so compare statuses by getCode; a new Status(1001) is not the same
     * object as the constant.
     */
    public Status(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
