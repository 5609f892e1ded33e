package com.nd.smartcan.core.restful;

import android.util.Log;

/**
 * The network layer's log.
 */
public final class LogHandler {

    private LogHandler() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
