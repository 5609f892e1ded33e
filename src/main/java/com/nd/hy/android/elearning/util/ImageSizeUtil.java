/*
 * Turns a possibly missing image address into a non-null string for list rows.
 */
package com.nd.hy.android.elearning.util;

import android.content.Context;

/**
 * The address of a list item's image.
 */
public class ImageSizeUtil {

    /** The logo's address, or "" when there is none (the image view then shows its placeholder). */
    public static String getItemImageUrl(Context context, String url) {
        return url == null ? "" : url;
    }
}
