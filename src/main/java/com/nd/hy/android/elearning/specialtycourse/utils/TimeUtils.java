/*
 * Reformats a yyyy-MM-dd'T'HH:mm:ss timestamp string to yyyy-MM-dd. Null or empty input gives an
 * empty string.
 */
package com.nd.hy.android.elearning.specialtycourse.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    private static SimpleDateFormat simpleDateFormat;

    public static String formatDateToYmd(String strDate) {
        //默认值为空 不显示
        String result = "";
        if (!TextUtils.isEmpty(strDate)) {
            Date date = isToDate(strDate);

            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            result = formatter.format(date);
        }

        return result;
    }

    private static Date isToDate(String dateStr) {
        Date date;
        try {
            // Each call gets a new formatter, so no SimpleDateFormat instance is shared. parse
            // reads from the start of the string, so trailing text after the seconds field is
            // ignored.
            date = getIsoFormat().parse(dateStr);
        } catch (ParseException e) {
            // Unparseable input falls back to the current moment, so the caller prints today's
            // date rather than an empty string.
            date = new Date();
        }
        return date;
    }

    private static SimpleDateFormat getIsoFormat() {
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    }
}
