/*
 * Routes the network layer's log lines to Android's Log at debug, warn or error level.
 */
package com.nd.smartcan.core.restful;

import android.util.Log;

/**
 * The network layer's log.
 */
public final class LogHandler {

    private LogHandler() {
    }

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.
        Log.d(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
