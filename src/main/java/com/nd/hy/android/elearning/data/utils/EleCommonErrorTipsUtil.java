/*
 * Turns any request failure into one ErrorEntry, so callers can show a single kind of error tip.
 */
package com.nd.hy.android.elearning.data.utils;

import com.nd.hy.android.elearning.data.base.ErrorEntry;
import com.nd.hy.android.elearning.data.exception.InternalServerException;

/**
 * Reads a failed request's business error: the code and message of the server's error body, or
 * code 0 with the failure's message when the server gave none (network and system errors).
 */
public class EleCommonErrorTipsUtil {

    public static ErrorEntry GetBizError(Throwable throwable) {
        // An InternalServerException that has no entry falls through to the generic case; only one
        // that carries a server body returns it.
        if (throwable instanceof InternalServerException && ((InternalServerException) throwable).getEntry() != null) {
            return ((InternalServerException) throwable).getEntry();
        }
        // Code 0 marks an error with no server code; the message is null if the throwable has
        // none.
        return new ErrorEntry(0, throwable.getMessage());
    }
}
