/*
 * Holds a null-safe emptiness check; the private constructor keeps the class from being made.
 */
package com.nd.sdp.social3.framework.utils;

/**
 * Text checks of the social screens.
 */
public final class StringUtil {

    private StringUtil() {
    }

    /** Whether the text is null or empty. */
    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
