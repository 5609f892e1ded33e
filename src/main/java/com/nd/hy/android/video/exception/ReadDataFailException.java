/*
 * Marks an error report as a failed data read through the ErrorType it returns.
 */
package com.nd.hy.android.video.exception;

import com.nd.hy.android.error.log.model.ErrorType;

/**
 * The video's data could not be read.
 */
public class ReadDataFailException extends ErrorLogException {
    @Override
    protected ErrorType getErrorType() {
        return ErrorType.READ_DATA_FAIL;
    }
}
