/*
 * Static pass-through to android.util.Log for warning and debug messages, keeping the same tag and
 * message.
 */
package com.nd.sdp.android.proxylayer.logProxy;

import android.util.Log;

public final class LogProxy {

    private LogProxy() {
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
