/*
 * Stores the app's censor settings as JSON in the private "censor_sdk" preferences and reads them
 * back, and picks one business's settings by scope code. It also turns a KeywordFilter pass over a
 * text into a SensitiveWordBean, reporting each check as a statistics event. handlerTextWithColor
 * colours the resulting ranges for display. JSON that cannot be read or written is logged as a
 * warning and treated as no settings.
 */
package com.nd.android.censorsdk.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.nd.android.censorsdk.ReportEventManager;
import com.nd.android.censorsdk.bean.CensorWordListAndIndex;
import com.nd.android.censorsdk.bean.ForbidDetailBean;
import com.nd.android.censorsdk.bean.ForbidSettingBean;
import com.nd.android.censorsdk.bean.SensitiveWordBean;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The censor settings kept on the device, and the result of a check as the settings say.
 */
public final class CommonUtils {
    private static final String TAG = "CommonUtils";
    private static final String PREFS = "censor_sdk";
    private static final String KEY_FORBID_DETAIL = "forbid_detail";

    private CommonUtils() {
    }

    /** The settings last kept, or null. */
    public static ForbidDetailBean getLocalData(Context context) {
        // Null means nothing was ever kept, or the settings were forgotten.
        String json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_FORBID_DETAIL, null);
        if (json == null) {
            return null;
        }
        try {
            return Json2Std.getObectMapper().readValue(json, ForbidDetailBean.class);
        } catch (IOException e) {
            // A kept value that no longer parses is logged and returned as null, the same as
            // nothing kept.
            Logger.w(TAG, "kept censor settings unreadable: " + e.getMessage());
            return null;
        }
    }

    /** Keeps the settings; null forgets them. */
    public static void saveLocalData(Context context, ForbidDetailBean forbidDetailBean) {
        try {
            // putString with null removes the key in SharedPreferences. apply writes in the
            // background but updates memory at once, so getLocalData sees the change immediately.
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_FORBID_DETAIL,
                    forbidDetailBean == null ? null : Json2Std.getObectMapper().writeValueAsString(forbidDetailBean))
                    .apply();
        } catch (IOException e) {
            // Only serialization can fail here, and then the old value is left as it was.
            Logger.w(TAG, "censor settings not kept: " + e.getMessage());
        }
    }

    /** The settings of one business (scope code); null where there are no settings. */
    public static List<ForbidSettingBean> getForbidList(List<ForbidSettingBean> all, String scopeCode) {
        // Null means there are no settings at all; an empty list means settings exist but none for
        // this scope.
        if (all == null) {
            return null;
        }
        List<ForbidSettingBean> forbidList = new ArrayList<ForbidSettingBean>();
        for (ForbidSettingBean bean : all) {
            // The match is exact and case-sensitive. Items with no scope code are skipped, and a
            // null scopeCode matches nothing.
            if (bean.getScopeCode() != null && bean.getScopeCode().equals(scopeCode)) {
                forbidList.add(bean);
            }
        }
        return forbidList;
    }

    /**
     * Checks the text with the filter: the words found and their places, under the mode of the
     * business's first setting. The check is reported as a statistics event with the caller's tag
     * and replace type.
     */
    public static SensitiveWordBean getResult(KeywordFilter keywordFilter, String text, String tag, int replaceType,
                                              List<ForbidSettingBean> forbidSettingBeanList) {
        List<CensorWordListAndIndex> words = new ArrayList<CensorWordListAndIndex>();
        // keywordFilter must be non-null. With no library, or a null text, it yields no hits.
        for (int[] index : keywordFilter.getKeywordIndexes(text)) {
            words.add(new CensorWordListAndIndex(index));
        }
        // Only the first setting's mode counts: settings [FORBID_HIGHLIGHT, REPLACE] give
        // FORBID_HIGHLIGHT. Without settings the mode is "".
        String mode = forbidSettingBeanList == null || forbidSettingBeanList.isEmpty()
                ? "" : forbidSettingBeanList.get(0).getMode();
        Map<String, Object> event = new HashMap<String, Object>();
        event.put("tag", tag);
        event.put("replace_type", replaceType);
        event.put("mode", mode);
        event.put("hits", words.size());
        // The event is sent for every check, with or without hits, and carries only the hit count,
        // not the words.
        ReportEventManager.sendCustomEvent(AppFactory.instance().getApplicationContext(), ReportEventManager.EVENT_SOCIAL_CENSOR_CHECK_RESULT, event);
        // containSensitive follows the hit list, so two hits give true together with both {start,
        // end} pairs.
        return new SensitiveWordBean(!words.isEmpty(), mode, words);
    }

    /** The text with the characters at those places in that colour. */
    public static CharSequence handlerTextWithColor(CharSequence text, List<int[]> indexes, int color) {
        SpannableStringBuilder colored = new SpannableStringBuilder(text);
        for (int[] index : indexes) {
            // Each pair is clamped to the text, so positions from a longer text are cut at its
            // end: {3, 9} on a 5-character text colours 3 to 5.
            int start = Math.max(0, Math.min(index[0], colored.length()));
            int end = Math.max(start, Math.min(index[1], colored.length()));
            colored.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return colored;
    }
}
