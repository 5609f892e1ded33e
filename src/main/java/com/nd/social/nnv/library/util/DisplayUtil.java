/*
 * Reads screen sizes from the context's display metrics; the class is static-only, so its
 * constructor is private.
 */
package com.nd.social.nnv.library.util;

import android.content.Context;

/**
 * Sizes of the screen.
 */
public final class DisplayUtil {

    private DisplayUtil() {
    }

    /** The screen's width in pixels. */
    public static int getScreenWidth(Context context) {
        // The width follows the current orientation, so it changes when the screen rotates.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
