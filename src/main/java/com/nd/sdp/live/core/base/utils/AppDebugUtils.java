/*
 * Passes log lines for the live module to android.util.Log, at debug or error level.
 */
package com.nd.sdp.live.core.base.utils;

import android.util.Log;

/**
 * The live module's log.
 */
public final class AppDebugUtils {

    private AppDebugUtils() {
    }

    public static void logd(String tag, String message) {
        Log.d(tag, message);
    }

    public static void loges(String tag, String message) {
        Log.e(tag, message);
    }

    public static void loges(String tag, Throwable error) {
        // String.valueOf turns a null message into the text "null".
        Log.e(tag, String.valueOf(error.getMessage()), error);
    }

    public static void loges(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
