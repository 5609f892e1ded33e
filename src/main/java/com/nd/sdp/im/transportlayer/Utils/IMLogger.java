/*
 * Static wrappers that pass the tag and message unchanged to Android's info and error logs.
 */
package com.nd.sdp.im.transportlayer.Utils;

import android.util.Log;

public final class IMLogger {

    private IMLogger() {
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
