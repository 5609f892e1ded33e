/*
 * A looper check decides the path. On the main thread the runnable runs synchronously before the
 * call returns; on any other thread it is queued on a shared main-looper Handler and runs later.
 */
package com.nd.smartcan.appfactory.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread: at once when called from it, else posted to it.
 */
public final class ApfUiThreadUtil {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ApfUiThreadUtil() {
    }

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
