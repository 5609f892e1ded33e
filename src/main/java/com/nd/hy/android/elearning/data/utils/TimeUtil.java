/*
 * Parses timestamps of the form yyyy-MM-dd'T'HH:mm:ss into Date in the device's default time zone,
 * using one formatter that is created on first use and kept in a static field.
 */
package com.nd.hy.android.elearning.data.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {
    private static SimpleDateFormat simpleDateFormat;

    public static Date isoToDate(String isoStr) {
        try {
            simpleDateFormat = getIsoFormat();
            return simpleDateFormat.parse(isoStr);
        } catch (Exception e) {
            return new Date();
        }
    }

    private static SimpleDateFormat getIsoFormat() {
        if (simpleDateFormat == null) {
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        }

        return simpleDateFormat;
    }
}
