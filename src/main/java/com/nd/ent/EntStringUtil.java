/*
 * Null-tolerant emptiness check. Whitespace counts as content; for example, a single space has
 * length 1 and is not empty.
 */
package com.nd.ent;

/**
 * Text checks.
 */
public final class EntStringUtil {

    private EntStringUtil() {
    }

    /** Whether the text is null or empty. */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
