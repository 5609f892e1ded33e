/*
 * Gives any code the application context by asking AppFactory each time, and holds a volatile flag
 * that module set-up raises.
 */
package com.nd.hy.android.hermes.frame.base;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * The application's context.
 */
public final class AppContextUtil {
    private static volatile boolean sReady;

    private AppContextUtil() {
    }

    /** A module marks that the app's context may be used from now on. */
    public static void setIsReady(boolean ready) {
        sReady = ready;
    }

    public static Context getContext() {
        return AppFactory.instance().getApplicationContext();
    }

    public static String getString(int resId) {
        // An id that is not found in the app's resources makes getString throw
        // Resources.NotFoundException.
        return getContext().getString(resId);
    }
}
