/*
 * Debug and warning log helpers: messages are tagged with the caller's simple class name, and
 * throwables are logged at warning level under "Logger".
 */
package com.common.framework.core.support.log.util;

import android.util.Log;

/**
 * Debug log, tagged with the logging object's class.
 */
public final class Logger {
    private Logger() {
    }

    public static void log(Object source, String message) {
        // source must be non-null. An anonymous class has an empty simple name, so its tag is
        // empty.
        Log.d(source.getClass().getSimpleName(), message);
    }

    public static void log(Throwable t) {
        Log.w("Logger", String.valueOf(t.getMessage()), t);
    }
}
