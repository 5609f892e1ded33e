/*
 * Marks an error report as a bad response code through the ErrorType it returns.
 */
package com.nd.hy.android.video.exception;

import com.nd.hy.android.error.log.model.ErrorType;

/**
 * The server answered the video's address with an error code.
 */
public class ResponseCodeException extends ErrorLogException {
    @Override
    protected ErrorType getErrorType() {
        return ErrorType.RESPONSE_CODE_ERROR;
    }
}
