/*
 * Static shortcuts that read and write single string and int settings, fetching the preference
 * store from the app context on every call.
 */
package com.nd.hy.android.elearning.data.utils;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;

/**
 * The e-learning settings kept on the device, by key, in the module's preferences (EleSharePreUtil).
 */
public class EleSharedPreferencesUtil {

    private static EleSharePreUtil prefs() {
        return EleSharePreUtil.getInstatce(AppContextUtil.getContext());
    }

    public static String getStringValue(String key) {
        // A missing string key reads as the empty string, not null.
        return prefs().getString(key, "");
    }

    public static void putStringValue(String key, String value) {
        prefs().setValue(key, value);
    }

    public static int getIntValue(String key) {
        // A missing int key reads as 0, so an unset key and a stored 0 cannot be told apart.
        return prefs().getInt(key, 0);
    }

    public static void putIntValue(String key, int value) {
        prefs().setValue(key, value);
    }
}
