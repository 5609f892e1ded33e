/*
 * getWordCount weighs each character for length limits, and resolveAll walks the mention tags that
 * the WbRegexUtils patterns find, replacing each with its coloured @name and, when a list is
 * given, recording the uid, name and start of each in the rendered text.
 */
package utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.ArrayList;
import java.util.regex.Matcher;

import utils.wbAtUtils.WbAtInfo;
import utils.wbAtUtils.WbRegexUtils;

/**
 * Turns the markup of social texts into what a screen shows.
 */
public final class ContentUtils {

    /** The colour of mentions. */
    private static final int AT_COLOR = 0xFF3A7BD5;

    private ContentUtils() {
    }

    /**
     * Counts a text as the word limits do: a character outside ASCII counts 1, an ASCII one half
     * (with roundUp the count is rounded up to a whole number). Answers the count and what is left
     * of the limit (negative past it).
     */
    public static float[] getWordCount(String content, boolean roundUp, int limit) {
        float count = 0;
        // A null content counts as nothing and gives {0, limit}.
        for (int i = 0; content != null && i < content.length(); i++) {
            // For example "ab中" counts 0.5 + 0.5 + 1 = 2, and "abc" counts 1.5, or 2 with roundUp,
            // which against a limit of 10 leaves 8.5 or 8; a character made of two chars, such as
            // an emoji, counts 2.
            count += content.charAt(i) < 128 ? 0.5f : 1f;
        }
        if (roundUp) {
            count = (float) Math.ceil(count);
        }
        return new float[]{count, limit - count};
    }

    /**
     * The text with its mentions ("&lt;M uid&gt;@name&lt;/M&gt;") shown as coloured names; the
     * mentions found go into atInfos where it is given.
     */
    public static SpannableString resolveAll(Context context, String content, ArrayList<WbAtInfo> atInfos) {
        if (content == null) {
            return new SpannableString("");
        }
        SpannableStringBuilder text = new SpannableStringBuilder();
        // Text between tags is copied unchanged and each tag is replaced by its name, so the
        // offsets recorded below refer to the built text, not to content.
        Matcher tag = WbRegexUtils.AT_M_TAG_PATTERN.matcher(content);
        int last = 0;
        while (tag.find()) {
            text.append(content, last, tag.start());
            // Both searches run on the matched tag alone, where the first digit run is the uid in
            // the opening tag.
            Matcher name = WbRegexUtils.AT_USER_PATTERN.matcher(tag.group());
            Matcher uid = WbRegexUtils.AT_UID_PATTERN.matcher(tag.group());
            // Where no name is found the whole tag, markup included, is shown.
            String shown = name.find() ? name.group() : tag.group();
            int begin = text.length();
            text.append(shown);
            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the name out of the
            // colour.
            text.setSpan(new ForegroundColorSpan(AT_COLOR), begin, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (atInfos != null && uid.find()) {
                WbAtInfo info = new WbAtInfo();
                // A uid with more digits than a long can hold makes parseLong throw
                // NumberFormatException. Example: "Hi <M 7>@Ann</M>!" renders as "Hi @Ann!" with
                // @Ann coloured from 3 to 7 and one WbAtInfo of uid 7, name "@Ann", beginIndex 3.
                info.atUid = Long.parseLong(uid.group());
                info.atName = shown;
                info.beginIndex = begin;
                atInfos.add(info);
            }
            last = tag.end();
        }
        // Adds the text after the last tag, or the whole content when there was no tag.
        text.append(content, last, content.length());
        return new SpannableString(text);
    }
}
