/*
 * Formats exam figures for display through string resources.
 */
package com.nd.hy.android.elearning.view.exam.utils;

import android.content.Context;

import com.nd.hy.android.elearning.R;

/**
 * How exam figures are shown.
 */
public class EleExamBusinessRulesUtil {

    /** Time used, as minutes and seconds (125 gives "2 min 5 s"). */
    public static String calculateCostTime(Context context, int costSecond) {
        // Whole minutes from division and leftover seconds from the remainder fill the resource's
        // two placeholders; a negative input gives negative parts.
        return context.getString(R.string.ele_exam_cost_time, costSecond / 60, costSecond % 60);
    }
}
