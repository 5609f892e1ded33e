/*
 * Immutable path holder; it keeps Object's equals, so two Photos with the same path count as
 * different entries.
 */
package com.nd.android.sdp.common.photopicker.entity;

/**
 * A picture on the device, by its file path.
 */
public class Photo {

    private final String mPath;

    public Photo(String path) {
        mPath = path;
    }

    public String getPath() {
        return mPath;
    }
}
