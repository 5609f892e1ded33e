/*
 * Signals that a request failed, carrying the Status and, when the server's body held one, its
 * parsed error.
 */
package com.nd.smartcan.core.restful;

/**
 * A request to a resource that failed: the server was not reached or answered an error.
 */
public class ResourceException extends Exception {

    private final Status status;
    private final ExtraErrorInfo extraErrorInfo;

    public ResourceException(String message) {
        // With only a message, the status is the unknown connector error, 1004, and no error info
        // is attached.
        this(message, Status.CONNECTOR_ERROR_UNKNOWN, null);
    }

    public ResourceException(String message, Status status, ExtraErrorInfo extraErrorInfo) {
        super(message);
        this.status = status;
        this.extraErrorInfo = extraErrorInfo;
    }

    public Status getStatus() {
        return status;
    }

    /** The error that the server's answer gives, or null. */
    public ExtraErrorInfo getExtraErrorInfo() {
        return extraErrorInfo;
    }
}
