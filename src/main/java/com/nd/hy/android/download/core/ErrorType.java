/*
 * Carries the text of a download failure to listeners through onError.
 */
package com.nd.hy.android.download.core;

/**
 * 下载错误
 */
public class ErrorType {
    private final String mMessage;

    public ErrorType(String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}
