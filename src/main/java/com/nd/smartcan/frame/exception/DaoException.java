package com.nd.smartcan.frame.exception;

/**
 * A data access that failed, with the status code where the server gave one (0 where none).
 */
public class DaoException extends Exception {

    private final int code;

    public DaoException(Throwable cause) {
        super(cause.getMessage(), cause);
        this.code = 0;
    }

    public DaoException(int code, String message) {
        super(message);
        this.code = code;
    }
}
