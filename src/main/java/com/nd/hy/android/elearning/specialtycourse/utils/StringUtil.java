/*
 * Null-tolerant string checks and number text for display.
 */
package com.nd.hy.android.elearning.specialtycourse.utils;

public final class StringUtil {

    private StringUtil() {
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isNotBlank(String s) {
        return !isBlank(s);
    }

    /** 整数不带小数部分（3.0 显示为 "3"），其余照原样 */
    public static String getdoubleString(double value) {
        // Comparing with rint detects whole numbers, so -2.0 gives "-2" and 2.5 stays "2.5";
        // infinities and NaN keep their String.valueOf text.
        return value == Math.rint(value) && !Double.isInfinite(value) ? String.valueOf((long) value) : String.valueOf(value);
    }
}
