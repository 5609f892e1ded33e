/*
 * Process-wide singleton that writes debug-level messages to Android's Log under the caller's tag.
 */
package com.torsavio.smartbaseutils.utils;

import android.util.Log;

/**
 * The live modules' debug log.
 */
public final class AppDebugUtils {

    private static final AppDebugUtils INSTANCE = new AppDebugUtils();

    private AppDebugUtils() {
    }

    /**
     * Always returns the same instance.
     */
    public static AppDebugUtils get() {
        return INSTANCE;
    }

    public void logd(String tag, String message) {
        Log.d(tag, message);
    }
}
