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
            return text == null ? defaultValue : Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** The number that the text holds, or the default where it holds none (null, empty, not a number). */
    public static long parseStringToLong(String text, long defaultValue) {
        try {
            return text == null ? defaultValue : Long.parseLong(text);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** True for null or the empty text. */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
