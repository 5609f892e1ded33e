/*
 * A shared singleton that hands the data layer the app's Application object, taken from
 * AppFactory.
 */
package com.nd.smartcan.datalayer.manager;

import android.app.Application;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * The data layer's hold of the running app.
 */
public final class SdkManager {

    private static final SdkManager INSTANCE = new SdkManager();

    private SdkManager() {
    }

    public static SdkManager sharedManager() {
        return INSTANCE;
    }

    public Application getApp() {
        // The cast fails with ClassCastException if the app context is not an Application.
        return (Application) AppFactory.instance().getApplicationContext();
    }
}
