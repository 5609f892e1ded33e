/*
 * Thin static wrapper that sends debug and info lines straight to Android's Log under the caller's
 * tag.
 */
package com.nd.uc.account.internal.util;

import android.util.Log;

/**
 * The SDK's log.
 */
public final class Logger {

    private Logger() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
