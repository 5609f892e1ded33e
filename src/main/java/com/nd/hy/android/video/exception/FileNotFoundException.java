/*
 * Marks an error report as file-not-found through the ErrorType it returns.
 */
package com.nd.hy.android.video.exception;

import com.nd.hy.android.error.log.model.ErrorType;

/**
 * The video could not be reached.
 */
public class FileNotFoundException extends ErrorLogException {
    @Override
    protected ErrorType getErrorType() {
        return ErrorType.FILE_NOT_FOUND;
    }
}
