/*
 * Keeps a single AppComponent for the process, built lazily under the class lock from the
 * application context. The test component is built instead when openTestMode has run before the
 * next build.
 */
package com.nd.sdp.android.appraise.di;

import android.content.Context;

import com.nd.sdp.imapp.fix.ImAppFix;

public class AppComponentFactory {

    /**
     * Cached after the first build; later calls return it even when given a different Context,
     * until openTestMode clears it.
     */
    private static AppComponent mAppComponent;
    private static boolean isTest = false;

    public AppComponentFactory() {
        if (Boolean.FALSE) {
            Class c = ImAppFix.class;
            System.out.println(c);
        };
    }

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

    public static void openTestMode() {
        mAppComponent = null;
        isTest = true;
    }
}
