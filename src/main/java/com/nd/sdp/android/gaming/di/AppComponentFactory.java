/*
 * Keeps one lazily built, process-wide component and picks whether it comes from the production
 * graph or the test graph. openTestMode drops the cached instance, so it must run before the next
 * getAppComponent call for the test graph to be used.
 */
package com.nd.sdp.android.gaming.di;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

public class AppComponentFactory {

    private static AppComponent mAppComponent;
    private static boolean isTest = false;

    public AppComponentFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Builds only on the first call. Later contexts are ignored, and only the application context
     * reaches AppModule.
     */
    public static AppComponent getAppComponent(Context context) {
        synchronized (AppComponentFactory.class) {
            if (mAppComponent == null) {
                if (isTest) {
                    mAppComponent = DaggerAppTestComponent.builder()
                            .appModule(new AppModule(context.getApplicationContext()))
                            .build();
                } else {
                    mAppComponent = DaggerAppComponent.builder()
                            .appModule(new AppModule(context.getApplicationContext()))
                            .build();
                }
            }
        }
        return mAppComponent;
    }

    /**
     * Clears the cache so the next lookup rebuilds as a test graph.
     */
    public static void openTestMode() {
        mAppComponent = null;
        isTest = true;
    }
}
