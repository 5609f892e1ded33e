/*
 * Holds text checks that treat whitespace-only text as empty.
 */
package com.nd.sdp.social3.activitypro.helper;

/**
 * Text checks of the activity screens.
 */
public final class StringUtil {

    private StringUtil() {
    }

    /** Whether the text is null, empty or only blanks. */
    public static boolean isEmpty(String text) {
        // trim drops leading and trailing characters up to the space, so "  \t" counts as empty.
        return text == null || text.trim().isEmpty();
    }
}
