/*
 * Static helpers for appraisal data that share one Gson instance. They parse a numeric statistic,
 * pull a typed entry out of an untyped data list, and pick a template by id.
 */
package com.nd.sdp.android.appraise.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.nd.sdp.android.appraise.model.appraisal.AppraisalList;

import java.util.List;
import java.util.Map;

/**
 * Reads appraisal data: statistics values and the entries of an appraisal's data list, each of
 * which names its template item by "mode_id".
 */
public final class AppraisalDataUtils {
    private static final Gson GSON = new Gson();

    private AppraisalDataUtils() {
    }

    /** "4.5" gives 4.5; an empty or malformed value gives 0. */
    public static float transformString2Float(String value) {
        // The empty check comes before parsing so null never reaches Float.parseFloat.
        if (TextUtils.isEmpty(value)) {
            return 0f;
        }
        try {
            return Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /** The data entry of the template item modeId, read as clazz, or null when there is none. */
    public static <T> T findContent(List<Object> data, String modeId, Class<T> clazz) {
        if (data == null || modeId == null) {
            return null;
        }
        for (Object entry : data) {
            // Non-map entries are skipped, and each map's mode_id is compared as text.
            // String.valueOf turns a missing mode_id into "null", which matches only a modeId of
            // "null". The first match wins, so later duplicates are ignored.
            if (entry instanceof Map && modeId.equals(String.valueOf(((Map) entry).get("mode_id")))) {
                // Converting the map to a JSON tree and back lets the @SerializedName keys of
                // clazz decide which map values fill which fields.
                return GSON.fromJson(GSON.toJsonTree(entry), clazz);
            }
        }
        return null;
    }

    /** The template of that id among tmps, or null. */
    public static AppraisalList.Tmp findAppraisalTmp(String templateId, List<AppraisalList.Tmp> tmps) {
        if (templateId == null || tmps == null) {
            return null;
        }
        for (AppraisalList.Tmp tmp : tmps) {
            // The first template with a matching id is returned, and templates with a null id
            // never match.
            if (templateId.equals(tmp.getId())) {
                return tmp;
            }
        }
        return null;
    }
}
