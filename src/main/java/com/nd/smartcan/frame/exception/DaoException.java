/*
 * Wraps a failed data access either around a cause or around an explicit code and message; getCode
 * prefers the explicit code and falls back to the status.
 */
package com.nd.smartcan.frame.exception;

import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;

/**
 * A data access that failed, with the status code where the server gave one (0 where none).
 */
public class DaoException extends Exception {

    private final int code;
    private final Status status;
    private ExtraErrorInfo extraErrorInfo;

    /**
     * The cause must not be null, since its message is read. A ResourceException lends its status
     * and extra error info; any other cause gets CONNECTOR_ERROR_UNKNOWN and no extra info. Code
     * stays 0, so getCode reads the status.
     */
    public DaoException(Throwable cause) {
        super(cause.getMessage(), cause);
        this.code = 0;
        boolean resource = cause instanceof ResourceException;
        this.status = resource ? ((ResourceException) cause).getStatus() : Status.CONNECTOR_ERROR_UNKNOWN;
        this.extraErrorInfo = resource ? ((ResourceException) cause).getExtraErrorInfo() : null;
    }

    public DaoException(int code, String message) {
        super(message);
        this.code = code;
        // The status is built from the same code, so getStatus and getCode agree for this
        // constructor.
        this.status = new Status(code);
        this.extraErrorInfo = null;
    }

    public Status getStatus() {
        return status;
    }

    /** The error that the server's answer gives, or null. */
    public ExtraErrorInfo getExtraErrorInfo() {
        return extraErrorInfo;
    }

    public void setExtraErrorInfo(ExtraErrorInfo extraErrorInfo) {
        this.extraErrorInfo = extraErrorInfo;
    }

    /** The code given, else the status code of the failed request. */
    public int getCode() {
        // Example: wrapping a ResourceException whose status code is 404 leaves code 0, so 404 is
        // returned; an explicit code of 0 also falls through to the status.
        return code != 0 ? code : status.getCode();
    }
}
