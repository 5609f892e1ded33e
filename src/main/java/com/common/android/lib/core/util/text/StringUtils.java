/*
 * Renders a throwable's full printed stack trace, causes included, as a string by printing it into
 * an in-memory writer; null gives an empty string.
 */
package com.common.android.lib.core.util.text;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Text helpers.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /** The error's stack trace as text, "" for none. */
    public static String exceptionToString(Throwable t) {
        if (t == null) {
            return "";
        }
        StringWriter out = new StringWriter();
        t.printStackTrace(new PrintWriter(out));
        return out.toString();
    }
}
