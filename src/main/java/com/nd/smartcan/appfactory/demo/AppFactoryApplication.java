/*
 * Application entry point that initialises the component container first and then runs
 * UpdateHelper's setup steps.
 */
package com.nd.smartcan.appfactory.demo;

import android.app.Application;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * The app: starts the component container with the generated configs, then what UpdateHelper
 * offers an application (the updater, its update provider, the guard of the update page, and the
 * grey-update check).
 */
public class AppFactoryApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // These calls run in this order on each process start, so the container is initialised
        // before any UpdateHelper step.
        AppFactory.instance().init(this);
        UpdateHelper.init(this);
        UpdateHelper.addUpdateProvider(this);
        UpdateHelper.registerActivityLifecycleCallbacks(this);
        UpdateHelper.beginGreyUpdate(this);
    }
}
