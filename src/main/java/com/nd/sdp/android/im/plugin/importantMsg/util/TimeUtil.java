/*
 * Formats millisecond timestamps as short display strings.
 */
package com.nd.sdp.android.im.plugin.importantMsg.util;

import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimeUtil {

    private TimeUtil() {
    }

    /** A time (milliseconds) as "HH:mm" today, else with its day; withTime false gives the day alone. */
    public static String getVTLastTime(long time, boolean withTime) {
        // isToday judges by the device's current date and time zone; a new formatter per call
        // means concurrent callers share no SimpleDateFormat state.
        String pattern = DateUtils.isToday(time) ? "HH:mm" : withTime ? "MM-dd HH:mm" : "MM-dd";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
