/*
 * Reads drawables and colours through ContextCompat, either from AppFactory's application context
 * or from a given context; only the context forms resolve against a page's own theme.
 */
package com.nd.sdp.android.common.res.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * The app's skin: the drawables and colours that its screens show.
 */
public final class CommonSkinUtils {

    private CommonSkinUtils() {
    }

    /** The skin's drawable of the id, or null where there is none. */
    public static Drawable getDrawable(int resId) {
        // A resource id that does not exist makes ContextCompat throw Resources.NotFoundException,
        // a RuntimeException, which becomes null here; the context overloads let it propagate.
        try {
            return ContextCompat.getDrawable(AppFactory.instance().getApplicationContext(), resId);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The skin's drawable of the id, read through the page's context. */
    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    /** The skin's colour of the id, read through the page's context. */
    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }
}
