/*
 * Unchecked exception that carries a message and the original cause, without an error body.
 */
package com.nd.hy.android.elearning.data.exception;

/**
 * The network could not be reached.
 */
public class NetErrorException extends RuntimeException {

    public NetErrorException(String message, Throwable cause) {
        super(message, cause);
    }
}
