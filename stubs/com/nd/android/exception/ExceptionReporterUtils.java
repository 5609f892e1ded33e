package com.nd.android.exception;

/**
 * Stand-in for the exception reporter SDK: the time in ms past which a request is reported as
 * slow.
 */
public final class ExceptionReporterUtils {
    private ExceptionReporterUtils() {
    }

    public static long getRequestLimit() {
        return 10000;
    }
}
