/*
 * Static helpers that build a user's avatar address through CsManager. They hand that address to
 * the universal image loader with options that show one default image while loading, for a missing
 * address and on failure.
 */
package com.nd.contentService;

import android.widget.ImageView;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Users' avatars on the content service: their addresses, and showing them with the image loader.
 */
public final class ContentServiceAvatarManager {

    /**
     * The private constructor keeps the class from being instantiated.
     */
    private ContentServiceAvatarManager() {
    }

    /** The address of a user's avatar at a size. */
    public static String getDisplayUri(long uid, CsManager.CS_FILE_SIZE size) {
        return CsManager.getRealAvatar(uid, null, size.getSize());
    }

    /** Shows a user's avatar, the default avatar until it has come or where it can't. */
    public static void displayAvatar(long uid, ImageView imageView, CsManager.CS_FILE_SIZE size) {
        // Avatars shown this way are cached on disk as well as in memory, with
        // contentservice_ic_circle_default as the placeholder.
        ImageLoader.getInstance().displayImage(getDisplayUri(uid, size), imageView,
                getDisplayOptions(true, R.drawable.contentservice_ic_circle_default));
    }

    /** How avatars are shown: the default image while loading, for no address and on failure. */
    public static DisplayImageOptions getDisplayOptions(boolean cacheOnDisc, int defaultImageRes) {
        // Memory caching is always on; only disk caching follows the flag.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultImageRes)
                .showImageForEmptyUri(defaultImageRes)
                .showImageOnFail(defaultImageRes)
                .cacheInMemory(true)
                .cacheOnDisc(cacheOnDisc)
                .build();
    }
}
