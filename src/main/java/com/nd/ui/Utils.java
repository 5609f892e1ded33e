/*
 * Stores one flag in private SharedPreferences that records whether the welcome pages have been
 * shown. Reading the flag also sets it, so only the first check ever sees false.
 */
package com.nd.ui;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The launch's record of the welcome (guide) pages.
 */
public final class Utils {

    private static final String PREFS = "launch";
    private static final String WELCOME_SHOWN = "welcome_shown";

    private Utils() {
    }

    /**
     * Whether the welcome was shown on an earlier start; from now on it counts as shown, so only
     * the first start answers false.
     */
    public static boolean hasShowWelcome(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        boolean shown = prefs.getBoolean(WELCOME_SHOWN, false);
        if (!shown) {
            // commit writes synchronously before returning, so the flag is on disk before the
            // welcome pages are shown.
            prefs.edit().putBoolean(WELCOME_SHOWN, true).commit();
        }
        return shown;
    }
}
