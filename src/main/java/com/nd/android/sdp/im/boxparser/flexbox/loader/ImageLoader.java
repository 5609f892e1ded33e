/*
 * A callback, supplied through the config, that loads each img picture into its ImageView and
 * handles taps on it.
 */
package com.nd.android.sdp.im.boxparser.flexbox.loader;

import android.widget.ImageView;

/**
 * Loads the picture of an "img" element into its view and hears taps on it.
 */
public interface ImageLoader {
    void loadImgSrc(ImageView view, String imgUrl);

    void onImgClick(ImageView view, String imgUrl);
}
