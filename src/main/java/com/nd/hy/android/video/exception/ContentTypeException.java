/*
 * Marks an error report as a content-type error through the ErrorType it returns.
 */
package com.nd.hy.android.video.exception;

import com.nd.hy.android.error.log.model.ErrorType;

/**
 * The answer is not a video (its content type).
 */
public class ContentTypeException extends ErrorLogException {
    @Override
    protected ErrorType getErrorType() {
        return ErrorType.CONTENT_TYPE_ERROR;
    }
}
