/*
 * Both methods take amounts as text and give text back.
 */
package com.nd.sdp.star.wallet.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * How the wallet writes amounts.
 */
public final class DataParseUtil {

    private DataParseUtil() {
    }

    /** Groups the digits of a whole number by thousands: "1234567" gives "1,234,567". */
    public static String addComma(String number) {
        StringBuilder sb = new StringBuilder(number);
        int start = number.startsWith("-") ? 1 : 0;
        // Inserting from the right keeps the earlier indexes valid: "1234567" gets commas at 4,
        // then 1; with a leading minus, the loop stops before a comma could follow it.
        for (int i = sb.length() - 3; i > start; i -= 3) {
            sb.insert(i, ',');
        }
        return sb.toString();
    }

    /** The amount with two decimals: "12.5" gives "12.50". */
    public static String formatAmount(String amount) {
        // HALF_UP turns "2.345" into "2.35", and toPlainString keeps exponents out, so "1E+3"
        // gives "1000.00"; text that is not a number throws NumberFormatException.
        return new BigDecimal(amount).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
