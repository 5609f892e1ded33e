/*
 * Static helpers that write info and warning lines to the Android log, tagged "dm." plus the
 * caller class's simple name, e.g. dm.DownloadTaskManager.
 */
package com.nd.android.sdp.dm.log;

import android.util.Log;

/**
 * The download manager's log, tagged by class.
 */
public final class DmLogger {

    private DmLogger() {
    }

    public static void info(Class<?> from, String message) {
        Log.i("dm." + from.getSimpleName(), message);
    }

    public static void warn(Class<?> from, String message) {
        Log.w("dm." + from.getSimpleName(), message);
    }
}
