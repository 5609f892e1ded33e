package com.nd.hy.android.hermes.frame.base;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * The application's context.
 */
public final class AppContextUtil {
    private AppContextUtil() {
    }

    public static Context getContext() {
        return AppFactory.instance().getApplicationContext();
    }
}
