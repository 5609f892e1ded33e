/*
 * Holds an int code and a message. Both are set only through the two-argument constructor; the
 * empty constructor leaves them at 0 and null.
 */
package com.nd.hy.android.elearning.data.base;

/**
 * The error body the servers answer with: a code and a message.
 */
public class ErrorEntry {

    private int code;

    private String message;

    public ErrorEntry() {
    }

    public ErrorEntry(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
