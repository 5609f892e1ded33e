/*
 * Multiplies or adds doubles through BigDecimals built from their decimal strings, then turns the
 * result back into a double.
 */
package com.nd.android.store.util;

import java.math.BigDecimal;

/**
 * Exact money arithmetic (in decimal, so 0.1 * 3 is 0.3).
 */
public class NumberUtil {

    /** The price times the number. */
    public static double doubleCalculate(double price, int num) {
        // String.valueOf keeps the short decimal form, e.g. 19.9 times 3 gives 59.7, not
        // 59.699999999999996.
        return new BigDecimal(String.valueOf(price)).multiply(new BigDecimal(num)).doubleValue();
    }

    /** The sum of two amounts. */
    public static double doubleCalculate(double amount, double add) {
        return new BigDecimal(String.valueOf(amount)).add(new BigDecimal(String.valueOf(add))).doubleValue();
    }
}
