/*
 * Passes straight through to android.util.Log.d, with no filtering of its own.
 */
package com.nd.sdp.star.wallet.utils;

import android.util.Log;

/**
 * The wallet's debug log.
 */
public final class LogUtil {

    private LogUtil() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
