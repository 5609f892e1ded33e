/*
 * Signals a live-module failure with a message only.
 */
package com.nd.sdp.live.core.base;

/**
 * A failure of the live module that its screens are told of.
 */
public class BaseException extends Exception {

    public BaseException(String message) {
        super(message);
    }
}
