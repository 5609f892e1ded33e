/*
 * Returns the language code of the default locale at call time, so a later locale change shows on
 * the next call.
 */
package com.nd.sdp.android.appraise.utils;

import java.util.Locale;

/**
 * String helpers.
 */
public final class StringUtil {
    private StringUtil() {
    }

    /** The system language, e.g. "zh" or "en". */
    public static String getCurrSysLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
