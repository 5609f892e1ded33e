/*
 * Parses an absolute image address once and appends query parameters through a Uri.Builder; url
 * builds the current string and can be called again after more parameters are added.
 */
package com.nd.sdp.android.common.urlfactory.image;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Builds the address of an image of the content service: the image's address with the size and
 * format asked of the service added as parameters.
 */
public final class ImageUrlFactory {

    private final Uri.Builder mBuilder;

    private ImageUrlFactory(String url) {
        mBuilder = Uri.parse(url).buildUpon();
    }

    /** Starts from the image's address; an empty or relative one is refused. */
    public static ImageUrlFactory appendUpon(String url) {
        // A scheme is required, so a relative path never gets parameters; null and empty addresses
        // fail too.
        if (TextUtils.isEmpty(url) || Uri.parse(url).getScheme() == null) {
            throw new IllegalArgumentException("not an image address: " + url);
        }
        return new ImageUrlFactory(url);
    }

    /** The width asked, in pixels. */
    public ImageUrlFactory size(int size) {
        // Calling size twice adds a second size parameter rather than replacing the first.
        // appendUpon(a).size(240).ext().url() ends with ?size=240&ext=jpg, or with
        // &size=240&ext=jpg when a already has a query.
        mBuilder.appendQueryParameter("size", String.valueOf(size));
        return this;
    }

    /** Asks the image as JPEG, whatever it was stored as. */
    public ImageUrlFactory ext() {
        mBuilder.appendQueryParameter("ext", "jpg");
        return this;
    }

    public String url() {
        return mBuilder.build().toString();
    }
}
