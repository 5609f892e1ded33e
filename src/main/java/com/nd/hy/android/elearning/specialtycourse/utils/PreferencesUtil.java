/*
 * Reads and writes booleans in the private "dictionary" shared preferences, using a static context
 * set by init. Before init is called, reads return true and writes are dropped.
 */
package com.nd.hy.android.elearning.specialtycourse.utils;

import android.content.Context;

public class PreferencesUtil {

    public static final String DEFAULT_PREFERENCES = "dictionary";
    public static Context sContext;

    public static void init(Context context) {
        sContext = context;
    }

    public static Boolean getBoolean(String key) {
        if (sContext == null) {
            return true;
        }
        // A key that was never saved also reads as true.
        return sContext.getSharedPreferences(DEFAULT_PREFERENCES, Context.MODE_PRIVATE).getBoolean(key,true);
    }

    public static void saveBoolean(String key, Boolean value) {
        if (sContext != null) {
            sContext.getSharedPreferences(DEFAULT_PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
        }
    }
}
