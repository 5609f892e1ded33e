/*
 * Static checks of display traits. isInkDisplay reads a string environment setting, and isRTL
 * inspects the layout direction.
 */
package com.nd.sdp.android.appraise.utils;

import android.content.Context;
import android.view.View;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * Facts about the device the screens adapt to.
 */
public final class CommonUtils {
    /** The app environment setting that marks an ink (e-paper) display. */
    private static final String KEY_INK_DISPLAY = "ink_display";

    private CommonUtils() {
    }

    public static boolean isInkDisplay(Context context) {
        // Any value other than "true" (ignoring case), including the "false" default, gives false.
        return Boolean.parseBoolean(AppFactory.instance().getEnvironment(KEY_INK_DISPLAY, "false"));
    }

    public static boolean isRTL(Context context) {
        // A null context counts as left-to-right.
        return context != null
                && context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
