/*
 * Holds one display options object for round images, built once and shared by all callers.
 */
package com.nd.sdp.star.starmodule.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

/**
 * How the star modules' images are shown.
 */
public final class ImageLoaderUtils {

    /**
     * Built once when the class loads; images are cached in memory and on disk and drawn as
     * circles.
     */
    private static final DisplayImageOptions CIRCLE = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .displayer(new CircleBitmapDisplayer())
            .build();

    private ImageLoaderUtils() {
    }

    /** Round pictures (icons, avatars), cached. */
    public static DisplayImageOptions getCircleDisplayOptions() {
        return CIRCLE;
    }
}
