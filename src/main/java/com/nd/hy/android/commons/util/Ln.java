/*
 * Writes debug, verbose and error lines to the Android log under the one tag "Ln". The varargs are
 * joined into one line, except a lone Throwable passed to e(), which keeps its stack trace.
 */
package com.nd.hy.android.commons.util;

import android.util.Log;

/**
 * The app's log: the first value is the message (or a tag), the others follow it.
 */
public final class Ln {

    private static final String TAG = "Ln";

    private Ln() {
    }

    public static void v(Object msg, Object... more) {
        Log.v(TAG, join(msg, more));
    }

    public static void d(Object msg, Object... more) {
        Log.d(TAG, join(msg, more));
    }

    public static void e(Object msg, Object... more) {
        // A Throwable alone is logged with its stack trace; its message may be null, which
        // String.valueOf prints as "null".
        if (msg instanceof Throwable && more.length == 0) {
            Log.e(TAG, String.valueOf(((Throwable) msg).getMessage()), (Throwable) msg);
        } else {
            Log.e(TAG, join(msg, more));
        }
    }

    private static String join(Object msg, Object[] more) {
        // Values are joined with single spaces, and nulls print as "null", so v("a", 1, null) logs
        // "a 1 null".
        StringBuilder sb = new StringBuilder(String.valueOf(msg));
        for (Object o : more) {
            sb.append(' ').append(o);
        }
        return sb.toString();
    }
}
