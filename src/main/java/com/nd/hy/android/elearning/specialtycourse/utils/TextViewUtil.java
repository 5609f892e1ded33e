/*
 * Colours a character range of a string with a foreground span and sets the styled text on a
 * TextView.
 */
package com.nd.hy.android.elearning.specialtycourse.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class TextViewUtil {

    private Context mContext;
    public TextViewUtil(Context context) {
        mContext = context;
    }

    //设置字体颜色
    public static void setTextColor(TextView tv, String str, int color, int start, int end) {

        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(color);
        // start and end must lie within str. With SPAN_EXCLUSIVE_INCLUSIVE, text later inserted
        // right at end also takes the colour.
        builder.setSpan(redSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv.setText(builder);
    }
}
