/*
 * Registers one set of activity lifecycle callbacks on the application. They log at debug level
 * the class name of each activity when it is created and when it is destroyed.
 */
package com.nd.hy.android.elearning.log;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.nd.hy.android.commons.util.Ln;

/**
 * The e-learning log: once set up, it notes each page that opens and closes.
 */
public class EleLog {

    /**
     * Set by the first init so the callbacks are registered only once; init is synchronized on the
     * class, so two threads cannot both register.
     */
    private static boolean sStarted;

    public static synchronized void init(Application application) {
        // A later init does nothing, even with a different Application.
        if (sStarted) {
            return;
        }
        sStarted = true;
        // Only create and destroy are logged; the other callbacks are empty because the interface
        // requires them.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                Ln.d("EleLog open", activity.getClass().getName());
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                Ln.d("EleLog close", activity.getClass().getName());
            }
        });
    }
}
