/*
 * Looks up a language in AppFactory's "language_list" environment object, comparing without regard
 * to case and returning the list's own spelling.
 */
package com.nd.smartcan.appfactory.utils;

import com.nd.smartcan.appfactory.AppFactory;

import java.util.List;

/**
 * Reads the app settings of app_factory/app/config.json.
 */
public final class ConfigUtils {

    private ConfigUtils() {
    }

    /**
     * The name under which the settings' "language_list" enables this language ("zh-cn" matches
     * "zh-CN"), or null where the list does not enable it.
     */
    public static String getEnableLanguageName(String language) {
        Object list = AppFactory.instance().getEnvironmentObject("language_list");
        // A null language, or a list that is missing or not a List, gives null; entries that are
        // not strings are skipped.
        if (language == null || !(list instanceof List)) {
            return null;
        }
        for (Object name : (List<?>) list) {
            if (name instanceof String && ((String) name).equalsIgnoreCase(language)) {
                return (String) name;
            }
        }
        return null;
    }
}
