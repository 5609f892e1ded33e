/*
 * Formats an hour value as short text for display.
 */
package com.nd.hy.android.elearning.util;

import java.text.DecimalFormat;

/**
 * Study hours as text: at most one decimal, none when whole (2.5, 3).
 */
public class HourUtil {

    public static String doubleFormat(double hour) {
        // DecimalFormat uses the default locale's decimal separator and half-even rounding, so
        // 2.25 gives "2.2".
        return new DecimalFormat("0.#").format(hour);
    }
}
