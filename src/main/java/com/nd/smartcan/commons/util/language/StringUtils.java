/*
 * Parses decimal text to int or long with a fallback value, and tests text for null or empty.
 */
package com.nd.smartcan.commons.util.language;

/**
 * String helpers.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /** The number that the text holds, or the default where it holds none (null, empty, not a number). */
    public static int parseStringToInt(String text, int defaultValue) {
        try {
            // parseInt neither trims nor accepts a decimal point, so " 12", "1.5" and "2147483648"
            // (too large) all give the default, while "+5" gives 5.
            return text == null ? defaultValue : Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** The number that the text holds, or the default where it holds none (null, empty, not a number). */
    public static long parseStringToLong(String text, long defaultValue) {
        try {
            // Long.parseLong likewise needs bare digits with an optional sign, within the long
            // range.
            return text == null ? defaultValue : Long.parseLong(text);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** The number that the text holds, or 0. */
    public static int toInt(String text) {
        return parseStringToInt(text, 0);
    }

    /** The number that the text holds, or 0. */
    public static long toLong(String text) {
        return parseStringToLong(text, 0);
    }

    /** True for null or the empty text. */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
