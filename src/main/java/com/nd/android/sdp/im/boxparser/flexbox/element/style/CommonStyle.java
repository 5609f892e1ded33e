/*
 * Static helpers that turn an element's inline style attribute into Android values. getStyles
 * splits the style text into a key/value map, and the get*Attr methods read margin, padding,
 * background-color, width and height from that map through calculate, calculateArray and color.
 * Lengths are whole numbers with a two-letter unit, scaled as dp to pixels, while percentages are
 * parsed separately by calculatePercent. Missing or unusable values become sentinels such as -1,
 * -2, 0 or null, which callers must check.
 */
package com.nd.android.sdp.im.boxparser.flexbox.element.style;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;

import com.nd.sdp.imapp.fix.ImAppFix;

import java.util.HashMap;

import org.jsoup.nodes.Element;

/**
 * 公共属性，包括间距，背景色
 */
public class CommonStyle {

    public static final String ACTION = "action";
    /**
     * 外边距
     */
    private static final String MARGIN = "margin";
    /**
     * 内边距
     */
    private static final String PADDING = "padding";
    /**
     * 背景色
     */
    private static final String BACKGROUND_COLOR = "background-color";

    public CommonStyle() {
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    public static int calculate(Context context, String valStr){

        // The result stays -1 for empty input, for any value containing a percent sign, and for
        // any value that fails to parse.
        int val = -1;
        if ((!TextUtils.isEmpty(valStr) && !valStr.contains("%"))) {
            try {
                // Any two-letter unit is stripped without being checked, so "12em" also gives 12.
                // A string shorter than two characters gives -1, like any value that fails to parse.
                val = Integer.parseInt(valStr.substring(0, valStr.length() - 2));
                // The number is read as dp and scaled to pixels by the display density, so "12px"
                // on a density of 2 gives 24.
                val = px2dp(context, val);
            } catch (NumberFormatException | StringIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
        return val;
    }

    public static int[] calculateArray(Context context, String valStr, int maxLength){
        int[] resultArray = new int[maxLength];
        int index = 0;
        if (!TextUtils.isEmpty(valStr)) {
            // Items are not trimmed, so in "10px, 5px" the second item gives -1 because " 5" fails
            // to parse.
            String[] strArray = valStr.split(",");
            // Items past maxLength are ignored and missing ones stay 0, so "10px,5px" with
            // maxLength 4 gives the two scaled values then 0, 0; empty or null input gives all
            // zeros.
            int length = strArray.length > maxLength ? maxLength : strArray.length;
            for(index = 0; index < length; index++) {
                resultArray[index] = CommonStyle.calculate(context, strArray[index]);
            }

            // 足位
            for(int i = index; i < maxLength; i++) {
                resultArray[i] = 0;// 默认为0
            }
        }

        return resultArray;
    }

    public static float calculatePercent(String valStr){
        float val = -1;
        if (!TextUtils.isEmpty(valStr) && valStr.contains("%")) {
            try {
                // All percent signs are removed and the number becomes a fraction, so "50%" gives
                // 0.5; input without a percent sign, or with bad digits, gives -1.
                val = Float.parseFloat(valStr.replace("%", ""))/100 ;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return val;
    }

    public static HashMap<String, String> getStyles(Element pElement){
        HashMap<String, String> hashMap = new HashMap<>();
        // jsoup returns an empty string for a missing attribute, which splits into one empty entry
        // and so yields an empty map.
        String availalbeStyleStr = pElement.attr("style");
        String[] styles = availalbeStyleStr.split(";");

        for(String styleStr : styles){
            String[] styleKeyValue = styleStr.split(":");

            // Entries without exactly one colon are dropped, so a value that itself contains a
            // colon is lost; a repeated key keeps its last value.
            if (styleKeyValue.length == 2){
                hashMap.put(styleKeyValue[0].trim(), styleKeyValue[1].trim());
            }
        }

        return hashMap;
    }

    public static String unescapeXml(String pStr) {
        if (pStr == null) {
            return "";
        }

        // Only the &amp; entity is decoded; other entities are left as they are.
        return pStr.replaceAll("&amp;", "&");
    }

    public static int px2dp(Context context, float pxValue) {
        // The input is read as dp and the result is in pixels: the value times the display
        // density, truncated to int.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pxValue, context.getResources().getDisplayMetrics());
    }

    public static int px2sp(Context context, float pxValue) {
        // The value is read as sp and scaled to pixels, then divided by three with integer
        // division; with a scaled density of 2, 15 becomes 30 and then 10.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, pxValue, context.getResources().getDisplayMetrics());
        return size / 3;
    }

    public static int color(String colorStr, int defaultValue){
        try {
            return Color.parseColor(colorStr);
        } catch (Throwable e) {
            // Any throwable from parsing falls back to defaultValue if it passes colorAvailable,
            // otherwise to Color.GRAY.
            return colorAvailable(defaultValue) ? defaultValue : Color.GRAY;
        }
    }

    public static boolean colorAvailable(int color){
        // Only 0 to 0xFFFFFF passes, that is, colors whose alpha byte is zero; an opaque color
        // such as Color.GRAY is negative as an int and fails.
        return color >=0 && color <= 0x00ffffff;
    }

    public static int[] getMarginAttr(Context context, HashMap<String, String> styles){
        int[] margin = null;

        if (context == null || styles == null) {
            margin = new int[]{0, 0, 0, 0};
            return margin;
        }

        // With no margin key the result is null rather than zeros, so callers must handle null;
        // padding below works the same way.
        if (styles.containsKey(MARGIN)) {
            String valStr = styles.get(MARGIN);
            margin = CommonStyle.calculateArray(context, valStr, 4);
        }

        return margin;
    }

    public static int[] getPaddingAttr(Context context, HashMap<String, String> styles){
        int[] padding = null;

        if (context == null || styles == null) {
            padding = new int[]{0, 0, 0, 0};
            return padding;
        }

        if (styles.containsKey(PADDING)) {
            String valStr = styles.get(PADDING);
            padding = CommonStyle.calculateArray(context, valStr, 4);
        }

        return padding;
    }

    /**
     * 背景颜色获取
     * @param styles 包括的style集合
     * @param defaultColor 默认值
     * @return int array -> [第一位是否可用，0，不可用，1，可用][颜色值]
     */
    public static int[] getBgColorAttr(HashMap<String, String> styles, int defaultColor){
        int[] bgColor = null;

        if (styles == null) {
            bgColor = new int[]{0, 0};
            return bgColor;
        }

        if (styles.containsKey(BACKGROUND_COLOR)) {
            String valStr = styles.get(BACKGROUND_COLOR);
            // The flag is 1 whenever the key is present, even when the string fails to parse and a
            // fallback color is used.
            bgColor = new int[]{1, CommonStyle.color(valStr, defaultColor)};
        } else {
            bgColor = new int[]{0, 0};
        }

        return bgColor;
    }

    public static int getHeightAttr(Context context, HashMap<String, String> styles){
        // -2 equals ViewGroup.LayoutParams.WRAP_CONTENT and is kept for null input, a missing key,
        // or a parsed height of zero or less.
        int height = -2;

        if (context == null || styles == null) {
            return height;
        }

        if (styles.containsKey("height")) {
            String heightStr = styles.get("height");
            height = CommonStyle.calculate(context, heightStr);
            if (height <= 0) {
                height = -2;
            }
        }

        return height;
    }

    public static int getWidthAttr(Context context, HashMap<String, String> styles){
        // -1 equals ViewGroup.LayoutParams.MATCH_PARENT and covers the same cases for width.
        int width = -1;

        if (context == null || styles == null) {
            return width;
        }

        if (styles.containsKey("width")) {
            String widthStr = styles.get("width");
            width = CommonStyle.calculate(context, widthStr);
            if (width <= 0) {
                width = -1;
            }
        }

        return width;
    }



}
