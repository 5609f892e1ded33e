/*
 * Sends a statistics event through CloudAtlas with the given code and a "value" entry, optionally
 * merged with extra attributes.
 */
package com.nd.hy.android.sdp.qa.view.utils;

import android.content.Context;

import com.nd.cloudatlas.CloudAtlas;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据融合埋点：事件码与取值（及自定义属性）交给统计
 */
public class BuryPointUtil {

    public static void dataFusionCommon(Context context, String code, String value) {
        dataFusionWithCusttomAttr(context, code, value, null);
    }

    public static void dataFusionWithCusttomAttr(Context context, String code, String value, Map<String, String> attrs) {
        // A new map is built so the caller's attrs are never modified. "value" is put last, so it
        // overrides any "value" entry in attrs.
        Map<String, String> params = new HashMap<>();
        if (attrs != null) {
            params.putAll(attrs);
        }
        params.put("value", value);
        CloudAtlas.onEvent(code, params);
    }
}
