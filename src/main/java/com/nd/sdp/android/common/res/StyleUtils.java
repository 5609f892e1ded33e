/*
 * Finds the activity behind a context, and makes inflaters that lay a style over a context's
 * theme.
 */
package com.nd.sdp.android.common.res;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

/**
 * Helpers of the app's styles and of the contexts that views get.
 */
public final class StyleUtils {

    private StyleUtils() {
    }

    /** The activity that a (wrapped) context belongs to, or null. */
    public static Activity contextWrapperToActivity(Context context) {
        // Unwraps one ContextWrapper layer per pass; a context that is not a ContextWrapper ends
        // the walk, so a context with no activity below it gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** An inflater whose views get the style as their theme. */
    public static LayoutInflater getThemeInflater(Context context, int styleId) {
        // The ContextThemeWrapper lays the style over the context's own theme, so only the views
        // inflated here see it; the passed context is left as it was.
        return LayoutInflater.from(new ContextThemeWrapper(context, styleId));
    }
}
