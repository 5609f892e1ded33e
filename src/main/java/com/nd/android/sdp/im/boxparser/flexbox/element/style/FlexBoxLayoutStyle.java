/*
 * Maps the CSS keywords of four flex properties to FlexboxLayout's int constants through static
 * tables that are filled once at class load. A lookup trims the value, and any value that is null
 * or not in the table gives that property's CSS initial value.
 */
package com.nd.android.sdp.im.boxparser.flexbox.element.style;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.JustifyContent;

import java.util.HashMap;
import java.util.Map;

/**
 * The flex styles of a "div" (flex-direction, flex-wrap, justify-content, align-items) as the
 * FlexboxLayout values; a value the map lacks gives the CSS default.
 */
public class FlexBoxLayoutStyle {

    /**
     * Keys are the CSS keywords in lower case. Lookups trim spaces but keep case, so "Row" is not
     * found.
     */
    static Map<String, Integer> flexDirection = new HashMap<>();
    static Map<String, Integer> flexWrap = new HashMap<>();
    static Map<String, Integer> justifyContent = new HashMap<>();
    static Map<String, Integer> alignItems = new HashMap<>();

    static {
        flexDirection.put("row", FlexDirection.ROW);
        flexDirection.put("row-reverse", FlexDirection.ROW_REVERSE);
        flexDirection.put("column", FlexDirection.COLUMN);
        flexDirection.put("column-reverse", FlexDirection.COLUMN_REVERSE);

        // Only nowrap and wrap are listed, so "wrap-reverse" falls back to NOWRAP.
        flexWrap.put("nowrap", FlexWrap.NOWRAP);
        flexWrap.put("wrap", FlexWrap.WRAP);

        justifyContent.put("flex-start", JustifyContent.FLEX_START);
        justifyContent.put("flex-end", JustifyContent.FLEX_END);
        justifyContent.put("center", JustifyContent.CENTER);
        justifyContent.put("space-between", JustifyContent.SPACE_BETWEEN);
        justifyContent.put("space-around", JustifyContent.SPACE_AROUND);

        // No "baseline" entry exists, so that value falls back to STRETCH.
        alignItems.put("flex-start", AlignItems.FLEX_START);
        alignItems.put("flex-end", AlignItems.FLEX_END);
        alignItems.put("center", AlignItems.CENTER);
        alignItems.put("stretch", AlignItems.STRETCH);
    }

    public static int flexDirection(String value) {
        // An unknown direction gives ROW, the CSS default.
        return get(flexDirection, value, FlexDirection.ROW);
    }

    public static int flexWrap(String value) {
        return get(flexWrap, value, FlexWrap.NOWRAP);
    }

    public static int justifyContent(String value) {
        return get(justifyContent, value, JustifyContent.FLEX_START);
    }

    public static int alignItems(String value) {
        return get(alignItems, value, AlignItems.STRETCH);
    }

    /**
     * Example: " center " is trimmed to "center" and gives CENTER. null gives the default without
     * a lookup, and "Center" misses the table and also gives the default.
     */
    private static int get(Map<String, Integer> map, String value, int defaultValue) {
        Integer result = value == null ? null : map.get(value.trim());
        return result == null ? defaultValue : result;
    }
}
