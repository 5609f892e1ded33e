package com.nd.apm;

import android.util.Log;

/**
 * Stand-in for the APM SDK's log.
 */
public final class MafLog {
    private MafLog() {
    }

    public static void log(String msg) {
        Log.d("MafLog", msg);
    }
}
