/*
 * Formats the module, code, trace id, extra map and throwable into one line. It logs that line as
 * an error for level ERROR and as a warning for any other level, null included.
 */
package com.nd.smartcan.appfactory.utils;

import com.nd.android.exception.ExcLevel;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;

/**
 * Reports a module's exceptions; the report goes to the log under its level.
 */
public final class ExceptionUtils {
    private ExceptionUtils() {
    }

    public static void uploadException(String module, int code, Throwable e, ExcLevel level, String traceId,
                                       Map<String, Object> extra) {
        // Null parts print as "null" through string concatenation.
        String report = module + " " + code + " trace " + traceId + " " + extra + ": " + e;
        if (level == ExcLevel.ERROR) {
            Logger.e(ExceptionUtils.class.getSimpleName(), report);
        } else {
            Logger.w(ExceptionUtils.class.getSimpleName(), report);
        }
    }
}
