/*
 * Number formatting for display; DecimalFormat rounds half-even, so 0.125 gives "0.12".
 */
package com.nd.hy.android.elearning.specialtycourse.utils;

import java.text.DecimalFormat;

public final class CommonUtil {

    private CommonUtil() {
    }

    /** 保留两位小数，如 2.5 显示为 "2.50" */
    public static String formatDecimal(double value) {
        return new DecimalFormat("0.00").format(value);
    }
}
