/*
 * Unchecked exception that carries only a message and has no cause constructor.
 */
package com.nd.hy.android.elearning.data.exception;

public class SysException extends RuntimeException {

    public SysException(String message) {
        super(message);
    }
}
