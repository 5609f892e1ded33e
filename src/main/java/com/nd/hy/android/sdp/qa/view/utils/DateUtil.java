/*
 * Turns server timestamps into short display text. Unparseable text is returned unchanged.
 */
package com.nd.hy.android.sdp.qa.view.utils;

import android.text.TextUtils;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 服务端时间（如 2019-03-07T10:49:42.000+0800）转为显示：一小时内显示几分钟前，当天显示时分，更早显示日期
 */
public class DateUtil {

    /**
     * The Z pattern accepts offsets such as +0800.
     */
    private static final String SERVER_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

    public static String transferDate(String serverTime) {
        if (TextUtils.isEmpty(serverTime)) {
            return "";
        }
        Date date;
        try {
            // A new SimpleDateFormat is created on each call, since one shared instance is not
            // thread-safe.
            date = new SimpleDateFormat(SERVER_FORMAT, Locale.US).parse(serverTime);
        } catch (ParseException e) {
            return serverTime;
        }
        // Whole minutes elapsed, rounded down. A time 30 seconds ago gives 0, which becomes 1 in
        // the text, and 25 minutes ago gives 25. A future time is negative and falls through to
        // the date checks.
        long minutes = (System.currentTimeMillis() - date.getTime()) / 60000L;
        if (minutes >= 0 && minutes < 60) {
            return AppContextUtil.getContext().getString(R.string.ele_qa_minutes_ago_x, Math.max(1, minutes));
        }
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
        // Compares calendar days in the device's default time zone. A same-day time over an hour
        // old shows as HH:mm, and anything else shows as yyyy-MM-dd.
        if (day.equals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()))) {
            return new SimpleDateFormat("HH:mm", Locale.US).format(date);
        }
        return day;
    }
}
