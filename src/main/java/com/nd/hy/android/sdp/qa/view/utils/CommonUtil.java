/*
 * Device checks: a manufacturer-name test for e-ink screens and a test for right-to-left layout
 * direction.
 */
package com.nd.hy.android.sdp.qa.view.utils;

import android.content.Context;
import android.os.Build;
import android.view.View;

import java.util.Locale;

/**
 * 设备相关的判断
 */
public class CommonUtil {

    /**
     * 墨水屏设备的厂商
     */
    private static final String[] INK_MANUFACTURERS = {"onyx", "hanvon", "boyue", "dasung"};

    public static boolean isInkDisplay(Context context) {
        // String.valueOf turns a null manufacturer into "null" instead of throwing. Locale.US
        // keeps lower-casing independent of the user's language.
        String manufacturer = String.valueOf(Build.MANUFACTURER).toLowerCase(Locale.US);
        for (String ink : INK_MANUFACTURERS) {
            // This is a substring match, so "ONYX" or "Onyx International" both count as e-ink.
            if (manufacturer.contains(ink)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isRTLSupport(Context context) {
        // Reads the layout direction from the current resource configuration, not from any view.
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
