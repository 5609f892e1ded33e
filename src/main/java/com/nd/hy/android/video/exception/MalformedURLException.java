/*
 * Marks an error report as a malformed URL through the ErrorType it returns.
 */
package com.nd.hy.android.video.exception;

import com.nd.hy.android.error.log.model.ErrorType;

/**
 * The video's address is not a URL.
 */
public class MalformedURLException extends ErrorLogException {
    @Override
    protected ErrorType getErrorType() {
        return ErrorType.MALFORMED_URL;
    }
}
