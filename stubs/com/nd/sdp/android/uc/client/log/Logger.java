package com.nd.sdp.android.uc.client.log;

import android.util.Log;

/**
 * Stand-in for the sign-in (UC) client's log.
 */
public final class Logger {

    private Logger() {
    }

    public static void e(Throwable e) {
        Log.e("UC", String.valueOf(e.getMessage()), e);
    }
}
