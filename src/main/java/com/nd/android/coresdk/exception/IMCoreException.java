package com.nd.android.coresdk.exception;

/**
 * An IM core operation that cannot be done (a message without content, say).
 */
public class IMCoreException extends Exception {

    public IMCoreException(String message) {
        super(message);
    }
}
