/*
 * Checked error of live pushing; getCode gives the code set at construction.
 */
package com.nd.sdp.livepush.common.execption;

/**
 * A failure of live pushing, with its code (0 where it has none).
 */
public class BaseError extends Exception {

    private final int mCode;

    public BaseError(int code, String message) {
        super(message);
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }
}
