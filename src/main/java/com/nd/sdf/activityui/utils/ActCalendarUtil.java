/*
 * Formats activity times as text for the UI. getFriendTime turns a past timestamp into a relative
 * string (moment, minutes, hours, yesterday or the day before) and falls back to a calendar date.
 * calcActivityTime turns a sign-in/sign-out pair into a duration rounded up to half hours. Both
 * read their format strings from resources.
 */
package com.nd.sdf.activityui.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import com.nd.sdf.activityui.R;

import java.util.Calendar;
import java.util.Date;

/**
 * 提供活动时间的计算、活动时间的格式化方法
 *
 */
public final class ActCalendarUtil {

    private static final String TAG = "ActCalendarUtil";
    private ActCalendarUtil(){}

    // 一分钟的毫秒值，用于拆分相差分钟数
    private static final long MINUTE = 60 * 1000;
    // 一小时的毫秒值，用于拆分相差小时数
    private static final long HOUR = 60 * 60 * 1000;
    // 一天的毫秒值，用于拆分相差天数数
    private static final long DAY = 24 * 60 * 60 * 1000;
    /**
     * Tolerance for timestamps slightly ahead of the device clock. A time up to 5 s in the future
     * still counts as "a moment ago".
     */
    private static final long OFFSET = 5 * 1000;

    /**
     * 友好的时间显示，传入毫秒级别的时间,规则如下:<br/>
     * 一分钟前，显示："%d分钟前"<br/>
     * 一小时前，显示："%d小时前"<br/>
     * 昨天（二天前），显示："昨天 %d点%d分"<br/>
     * 前天（三天前），显示："前天 %d点%d分"<br/>
     * 今年，显示："%d月%d日"<br/>
     * 大于今年，显示："%d年%d月%d日"<br/>
     *
     */
    @SuppressLint("WrongConstant")
    public static String getFriendTime(Context context, long time) {
        long curTime = System.currentTimeMillis();
        long timeDiff = curTime - time;

        Calendar appointCal = Calendar.getInstance();
        appointCal.setTimeInMillis(time);
        int year = appointCal.get(Calendar.YEAR);
        int month = appointCal.get(Calendar.MONTH) + 1;
        int day = appointCal.get(Calendar.DAY_OF_MONTH);
        int minute = appointCal.get(Calendar.MINUTE);
        int hour = appointCal.get(Calendar.HOUR_OF_DAY);
        // The calendar is reused for the current time after the target time's fields have been
        // read.
        appointCal.setTimeInMillis(curTime);

        String str = "";
        String strTime;
        //小于5秒，认为是同一时间
        if (timeDiff < -OFFSET) {
            strTime = context.getString(R.string.act_str_time_year_month_day);
            str = String.format(strTime, year, month, day);
        } else {
            // Example: a diff of 150000 ms is above MINUTE and below HOUR, so the text shows
            // 150000 / 60000 = 2 minutes.
            if (timeDiff < MINUTE) {
                str = context.getString(R.string.act_str_amomentago);
            } else if (timeDiff < HOUR) {
                strTime = context.getString(R.string.act_str_time_minute);
                str = String.format(strTime, timeDiff / MINUTE);
            } else if (timeDiff < DAY) {
                strTime = context.getString(R.string.act_str_time_hour);
                str = String.format(strTime, timeDiff / HOUR);
            } else if (timeDiff < DAY * 2) {
                int descDay = appointCal.get(Calendar.DAY_OF_MONTH);
                // Compares days of the month. Now on the 10th and target on the 9th gives 1, so
                // "yesterday". Target on the 8th gives 2, so "day before yesterday". Across a
                // month boundary the difference is negative, which picks "yesterday".
                if (descDay - day < 2) {
                    strTime = context.getString(R.string.act_str_time_hour_minute_yesterday);
                } else {
                    strTime = context.getString(R.string.act_str_time_hour_minute_before_yesterday);
                }
                str = String.format(strTime, hour, minute);
            } else {
                int desYear = appointCal.get(Calendar.YEAR);
                // Two days or older: month and day within the same calendar year, otherwise year,
                // month and day.
                if (year == desYear) {
                    strTime = context.getString(R.string.act_str_time_month_day);
                    str = String.format(strTime, month, day);
                } else {
                    strTime = context.getString(R.string.act_str_time_year_month_day);
                    str = String.format(strTime, year, month, day);
                }
            }
        }
        return str;
    }

    /**
     * 活动签退计算时长
     *
     */
    public static String calcActivityTime(Context context, Date signInTime, Date signOutTime) {
        long signOut = signOutTime.getTime();
        long signIn = signInTime.getTime();
        long diff = signOut - signIn;
        String times;
        if (diff > 0) {
            int hours = (int) (diff / HOUR);
            int minutes = (int) ((diff - hours * 1000 * 60 * 60) / 60000);
            float f30min = 0.5f;
            float f1hour = 1.0f;
            if (minutes > 0 && minutes <= 30) {
                times = String.format(context.getString(R.string.act_str_activity_sign_out_title), hours + f30min);
            } else if (minutes > 30) {
                times = String.format(context.getString(R.string.act_str_activity_sign_out_title), hours + f1hour);
            } else {
                times = String.format(context.getString(R.string.act_str_activity_sign_out_title), (float)hours);
            }
        } else {
            times =  String.format(context.getString(R.string.act_str_activity_sign_out_title), 0.0f);
        }
        return times;
    }
}
