/*
 * Returns AppFactory's application context on every call without caching it, so it reflects
 * whatever the container holds at that moment.
 */
package com.nd.smartcan.frame.util;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * The application's context, as the container holds it.
 */
public final class AppContextUtils {

    private AppContextUtils() {
    }

    public static Context getContext() {
        return AppFactory.instance().getApplicationContext();
    }
}
