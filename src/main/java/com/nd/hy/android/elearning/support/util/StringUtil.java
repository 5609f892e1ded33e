/*
 * Shortens text to a length limit and appends an ending marker when it cuts.
 */
package com.nd.hy.android.elearning.support.util;

/**
 * Text helpers.
 */
public class StringUtil {

    /**
     * The text cut to at most maxLength characters, the tail replaced by the given ending when it
     * is cut; null stays null.
     */
    public static String getLimitLengthString(String text, int maxLength, String ending) {
        if (text == null || text.length() <= maxLength) {
            return text;
        }
        // Example: "abcdefgh" with maxLength 5 and ending "..." keeps 2 characters and gives
        // "ab...". When the ending is longer than maxLength, Math.max gives just the ending. The
        // ending must be non-null whenever a cut happens.
        return text.substring(0, Math.max(0, maxLength - ending.length())) + ending;
    }
}
