/*
 * Writes a throwable and its stack trace to the Android log at error level.
 */
package com.common.android.lib.core.util.log;

import android.util.Log;

/**
 * Prints a caught error to the log.
 */
public final class ErrorPrinter {
    private ErrorPrinter() {
    }

    public static void print(Throwable t) {
        // A null message is logged as the text "null"; t itself must not be null.
        Log.e("ErrorPrinter", String.valueOf(t.getMessage()), t);
    }
}
