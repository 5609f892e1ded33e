/*
 * Wraps web and cmp links found in text in UrlSpan so they become clickable.
 */
package com.nd.hy.android.sdp.qa.view.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;

import com.nd.hy.android.sdp.qa.view.UrlSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文本中的网址变为可点击的链接
 */
public class LinkUtil {

    private static final Pattern URL = Pattern.compile("(https?|cmp)://[^\\s\\u4e00-\\u9fa5]+");

    public static CharSequence getUrlLink(Context context, String content) {
        if (content == null) {
            // Null content gives an empty, unlinked text.
            return "";
        }
        SpannableString text = new SpannableString(content);
        Matcher matcher = URL.matcher(content);
        while (matcher.find()) {
            text.setSpan(new UrlSpan(matcher.group()), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }
}
