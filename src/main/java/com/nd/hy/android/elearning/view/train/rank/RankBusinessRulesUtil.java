/*
 * Formats a study length as the rank board's hours text. It picks one of three string resources by
 * time type and fills it with the length as formatted by ViewUtil.getFloatString.
 */
package com.nd.hy.android.elearning.view.train.rank;

import android.content.Context;

import com.nd.hy.android.elearning.R;
import com.nd.hy.android.elearning.util.ViewUtil;

/**
 * How a rank board shows a learner's study hours, by the board's time type ("week", "month",
 * else all time).
 */
public class RankBusinessRulesUtil {

    public static String getLearningHourByType(Context context, String timeType, double studyLength) {
        int format;
        // The comparisons are null-safe: a null or unknown type, e.g. "year", falls through to the
        // all-time text.
        if ("week".equals(timeType)) {
            format = R.string.ele_rank_hour_week;
        } else if ("month".equals(timeType)) {
            format = R.string.ele_rank_hour_month;
        } else {
            format = R.string.ele_rank_hour_total;
        }
        return context.getString(format, ViewUtil.getFloatString(studyLength));
    }
}
