/*
 * Turns a comment's epoch-millisecond time into a relative label for recent times, or into a
 * formatted date for older ones. Each check compares against the current clock, and the first
 * range that matches wins.
 */
package com.nd.sdp.social3.activitypro.helper;

import android.content.Context;

import com.nd.app.factory.chinesepropertyedu.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times of the activity screens.
 */
public final class TimeUtil {

    /**
     * A minute and an hour in milliseconds, used as bounds and as divisors for the labels.
     */
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;

    private TimeUtil() {
    }

    /**
     * The time of a comment: "just now" within a minute, minutes within an hour, hours within the
     * day, month and day within the year, else the date.
     */
    public static String getCommentTime(Context context, long time) {
        // A negative diff means a time in the future; it skips every relative label and falls
        // through to the date format.
        long diff = System.currentTimeMillis() - time;
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        Calendar now = Calendar.getInstance();
        if (diff >= 0 && diff < MINUTE) {
            return context.getString(R.string.act_time_just_now);
        }
        if (diff >= 0 && diff < HOUR) {
            // Integer division floors the value: a diff of 150000 ms gives 2 minutes.
            return context.getString(R.string.act_time_minutes_ago, diff / MINUTE);
        }
        // Both conditions are needed. A comment 5 hours old but from before midnight fails the day
        // test and shows as a date instead. Within 24 hours, the day-of-year match stands for the
        // same calendar day.
        if (diff >= 0 && diff < 24 * HOUR && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)) {
            return context.getString(R.string.act_time_hours_ago, diff / HOUR);
        }
        // The year is left out for the current year, for example "03-07 14:05"; other years show
        // the full date without a time.
        String pattern = then.get(Calendar.YEAR) == now.get(Calendar.YEAR) ? "MM-dd HH:mm" : "yyyy-MM-dd";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
