/*
 * Static helpers for the paging list: a main-thread check, a readable name for an adapter status,
 * and a dp-to-pixel conversion.
 */
package io.github.dorvavio.widget;

import android.content.Context;
import android.os.Looper;

/**
 * Checks and conversions that the paging list shares.
 */
final class Util {

    private Util() {
    }

    static void assertMainThread() {
        // Throws on any thread other than the main one, including a thread that has no Looper at
        // all.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("must be called on the main thread");
        }
    }

    static String getStatusString(int status) {
        switch (status) {
            case PAdapter.STATUS_LOADING:
                return "LOADING";
            case PAdapter.STATUS_NO_MORE:
                return "NO_MORE";
            case PAdapter.STATUS_ERROR:
                return "ERROR";
            case PAdapter.STATUS_EMPTY:
                return "EMPTY";
            case PAdapter.STATUS_REFRESH:
                return "REFRESH";
            default:
                // An unknown value keeps its number, as in UNKNOWN(9).
                return "UNKNOWN(" + status + ")";
        }
    }

    static float dp2px(Context context, float dp) {
        // The result is not rounded: 10 dp at density 1.5 gives 15.0.
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
