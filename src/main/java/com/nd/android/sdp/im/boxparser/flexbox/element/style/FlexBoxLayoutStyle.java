package com.nd.android.sdp.im.boxparser.flexbox.element.style;

import com.googlex.android.flexbox.FlexboxLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * The flex styles of a "div" (flex-direction, flex-wrap, justify-content, align-items) as the
 * FlexboxLayout values; a value the map lacks gives the CSS default.
 */
public class FlexBoxLayoutStyle {

    static Map<String, Integer> flexDirection = new HashMap<>();
    static Map<String, Integer> flexWrap = new HashMap<>();
    static Map<String, Integer> justifyContent = new HashMap<>();
    static Map<String, Integer> alignItems = new HashMap<>();

    static {
        flexDirection.put("row", FlexboxLayout.FLEX_DIRECTION_ROW);
        flexDirection.put("row-reverse", FlexboxLayout.FLEX_DIRECTION_ROW_REVERSE);
        flexDirection.put("column", FlexboxLayout.FLEX_DIRECTION_COLUMN);
        flexDirection.put("column-reverse", FlexboxLayout.FLEX_DIRECTION_COLUMN_REVERSE);

        flexWrap.put("nowrap", FlexboxLayout.FLEX_WRAP_NOWRAP);
        flexWrap.put("wrap", FlexboxLayout.FLEX_WRAP_WRAP);

        justifyContent.put("flex-start", FlexboxLayout.JUSTIFY_CONTENT_FLEX_START);
        justifyContent.put("flex-end", FlexboxLayout.JUSTIFY_CONTENT_FLEX_END);
        justifyContent.put("center", FlexboxLayout.JUSTIFY_CONTENT_CENTER);
        justifyContent.put("space-between", FlexboxLayout.JUSTIFY_CONTENT_SPACE_BETWEEN);
        justifyContent.put("space-around", FlexboxLayout.JUSTIFY_CONTENT_SPACE_AROUND);

        alignItems.put("flex-start", FlexboxLayout.ALIGN_ITEMS_FLEX_START);
        alignItems.put("flex-end", FlexboxLayout.ALIGN_ITEMS_FLEX_END);
        alignItems.put("center", FlexboxLayout.ALIGN_ITEMS_CENTER);
        alignItems.put("stretch", FlexboxLayout.ALIGN_ITEMS_STRETCH);
    }

    public static int flexDirection(String value) {
        return get(flexDirection, value, FlexboxLayout.FLEX_DIRECTION_ROW);
    }

    public static int flexWrap(String value) {
        return get(flexWrap, value, FlexboxLayout.FLEX_WRAP_NOWRAP);
    }

    public static int justifyContent(String value) {
        return get(justifyContent, value, FlexboxLayout.JUSTIFY_CONTENT_FLEX_START);
    }

    public static int alignItems(String value) {
        return get(alignItems, value, FlexboxLayout.ALIGN_ITEMS_STRETCH);
    }

    private static int get(Map<String, Integer> map, String value, int defaultValue) {
        Integer result = value == null ? null : map.get(value.trim());
        return result == null ? defaultValue : result;
    }
}
