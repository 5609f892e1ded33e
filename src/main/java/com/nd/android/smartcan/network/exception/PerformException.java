/*
 * Checked wrapper for transport failures that keeps the underlying exception as its cause.
 */
package com.nd.android.smartcan.network.exception;

/**
 * A request that got no answer (the connection failed or timed out).
 */
public class PerformException extends Exception {
    public PerformException(String message, Throwable cause) {
        super(message, cause);
    }
}
