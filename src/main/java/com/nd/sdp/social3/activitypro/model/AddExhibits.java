/*
 * Holds one picked file for an exhibit. The fields are fixed once built. When files are picked
 * from the gallery, the preview path is the file's own path.
 */
package com.nd.sdp.social3.activitypro.model;

/**
 * A file picked to send in as an exhibit: its path, the name it goes by, and the path of its
 * preview (the picture itself, or a video's first frame).
 */
public class AddExhibits {

    private final String mPath;
    private final String mFileName;
    private final String mPreViewPath;

    /**
     * fileName is shown to the user; path is the file's location, and preViewPath is the location
     * of its preview picture.
     */
    public AddExhibits(String path, String fileName, String preViewPath) {
        mPath = path;
        mFileName = fileName;
        mPreViewPath = preViewPath;
    }

    public String getPath() {
        return mPath;
    }

    public String getFileName() {
        return mFileName;
    }

    public String getPreViewPath() {
        return mPreViewPath;
    }
}
