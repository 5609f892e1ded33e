/*
 * Converts text style values: text-align names map to Gravity constants through a fixed table, and
 * font-size strings become integer sizes from a base of 15.
 */
package com.nd.android.sdp.im.boxparser.flexbox.element.style;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;

import com.nd.sdp.imapp.fix.ImAppFix;

import java.util.HashMap;
import java.util.Map;

public class SpanStyle {
    public static final String COLOR = "color";
    public static final String FONT_SIZE = "font-size";
    public static final String TEXT_ALIGN = "text-align";

    static Map<String, Integer> textAlign = new HashMap<>();

    static {
        textAlign.put("right", Gravity.RIGHT);
        textAlign.put("left", Gravity.LEFT);
        textAlign.put("center", Gravity.CENTER);
        textAlign.put("bottom", Gravity.BOTTOM);
    }

    public SpanStyle() {
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    public static int textAlign(String align){
        // align must be one of the four table keys; any other value, null included, finds no
        // entry, and unboxing that null throws NullPointerException.
        return textAlign.get(align);
    }

    public static int fontSize(Context context, String size){
        // 15 is both the em base and the result for empty input, an unknown unit or bad digits;
        // "1.2em" gives 18, while "30px" goes through CommonStyle.px2sp.
        int fontSizeFloat = 15;
        if (!TextUtils.isEmpty(size)) {
            try {
                if (size.endsWith("em")) {
                    fontSizeFloat = (int)(fontSizeFloat * Float.parseFloat(size.replace("em", "")));
                } else if(size.endsWith("px")) {
                    fontSizeFloat = Integer.parseInt(size.replace("px", ""));
                    fontSizeFloat = CommonStyle.px2sp(context, fontSizeFloat);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return fontSizeFloat;
    }


}
