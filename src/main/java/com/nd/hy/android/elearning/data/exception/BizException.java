/*
 * Unchecked exception that carries only a message, with no cause or error body.
 */
package com.nd.hy.android.elearning.data.exception;

public class BizException extends RuntimeException {

    public BizException(String message) {
        super(message);
    }
}
