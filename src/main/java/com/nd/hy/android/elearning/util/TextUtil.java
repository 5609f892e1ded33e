/*
 * Static helpers that put strings into TextViews, replace missing values, and fill the
 * learn-summary format strings from string resources.
 */
package com.nd.hy.android.elearning.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.nd.hy.android.elearning.R;

/**
 * Text helpers of the e-learning screens.
 */
public class TextUtil {

    /** Sets the text, an empty one for null. */
    public static void setTextView(Context context, TextView textView, String text) {
        textView.setText(text == null ? "" : text);
    }

    /** The value, or its first {@code length} characters' placeholder "0" when there is none. */
    public static String replaceString(int length, String value) {
        // Both null and an empty string give "0"; any other value is returned as it is.
        return TextUtils.isEmpty(value) ? "0" : value;
    }

    /** True when the text is empty; the view then shows nothing. */
    public static boolean isNullOrEmpty(TextView textView, String text) {
        if (TextUtils.isEmpty(text)) {
            // An empty text also clears the view. When the text is not empty, the view is left
            // untouched and the caller sets it.
            textView.setText("");
            return true;
        }
        return false;
    }

    public static String buildCourseLearnContent(Context context, int video, int doc, int exercise) {
        // The three counts are passed to the resource's format string in the order video, doc,
        // exercise.
        return context.getString(R.string.ele_course_learn_content, video, doc, exercise);
    }

    public static String buildTrainLearnContent(Context context, int courseCount, int examCount, double totalHour) {
        // The hours go through HourUtil first, so 12.0 shows as "12" and 2.5 as "2.5".
        return context.getString(R.string.ele_train_learn_content, courseCount, examCount, HourUtil.doubleFormat(totalHour));
    }
}
