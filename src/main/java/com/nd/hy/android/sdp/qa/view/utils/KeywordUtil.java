/*
 * Colours every occurrence of a keyword in a text for search results.
 */
package com.nd.hy.android.sdp.qa.view.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * 搜索结果中关键字高亮
 */
public class KeywordUtil {

    public static SpannableString matcherSearchTitle(int color, String text, String keyword) {
        SpannableString result = new SpannableString(text);
        // Matches do not overlap, because each search restarts after the previous match: "aaa"
        // with "aa" gets one span, covering 0 to 2. Matching is case-sensitive, and an empty
        // keyword adds no span.
        for (int i = text.indexOf(keyword); i >= 0 && keyword.length() > 0; i = text.indexOf(keyword, i + keyword.length())) {
            result.setSpan(new ForegroundColorSpan(color), i, i + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }
}
