/*
 * Unchecked exception that stores the given ErrorEntry as is, with no null check, next to the
 * message and cause, so callers can read the server's code.
 */
package com.nd.hy.android.elearning.data.exception;

import com.nd.hy.android.elearning.data.base.ErrorEntry;

/**
 * The server failed (HTTP 500) and told why in its error body.
 */
public class InternalServerException extends RuntimeException {

    private final ErrorEntry mEntry;

    public InternalServerException(String message, ErrorEntry entry, Throwable cause) {
        super(message, cause);
        mEntry = entry;
    }

    /** The server's error body. */
    public ErrorEntry getEntry() {
        return mEntry;
    }
}
