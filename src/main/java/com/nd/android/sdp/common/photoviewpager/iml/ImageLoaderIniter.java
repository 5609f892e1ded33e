/*
 * Initializes the shared Universal Image Loader once, with its default configuration built from
 * the application context, so pictures can be loaded.
 */
package com.nd.android.sdp.common.photoviewpager.iml;

import com.nd.smartcan.appfactory.AppFactory;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Sets up the image loader that the viewer and the picker show pictures with (once).
 */
public enum ImageLoaderIniter {
    INSTANCE;

    public synchronized void init() {
        // The check and the init run under the method's lock, so concurrent callers init only
        // once, and later calls change nothing.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(AppFactory.instance().getApplicationContext()));
        }
    }
}
