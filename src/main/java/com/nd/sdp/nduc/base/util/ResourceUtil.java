/*
 * Static lookups of strings, colours and dimensions, made through the application context from
 * AppContextUtils so that callers need no Context of their own.
 */
package com.nd.sdp.nduc.base.util;

import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;

import com.nd.smartcan.frame.util.AppContextUtils;

/**
 * The app's resources, read through the application context.
 */
public final class ResourceUtil {

    private ResourceUtil() {
    }

    public static String getString(@StringRes int resId) {
        return AppContextUtils.getContext().getString(resId);
    }

    public static int getColor(@ColorRes int resId) {
        // ContextCompat also resolves the colour on older platform versions that lack
        // Context.getColor.
        return ContextCompat.getColor(AppContextUtils.getContext(), resId);
    }

    public static float getDimen(@DimenRes int resId) {
        // getDimension returns the value in this device's pixels as an unrounded float.
        return AppContextUtils.getContext().getResources().getDimension(resId);
    }
}
