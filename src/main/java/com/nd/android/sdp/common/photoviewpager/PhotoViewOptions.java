/*
 * Immutable options built through the nested Builder; only a callback is held, and building
 * without one gives a null callback, which the viewer accepts.
 */
package com.nd.android.sdp.common.photoviewpager;

/**
 * How the picture viewer opens: the callback that gives the small picture it starts from.
 */
public class PhotoViewOptions {

    private final Callback mCallback;

    private PhotoViewOptions(Callback callback) {
        mCallback = callback;
    }

    public Callback getCallback() {
        return mCallback;
    }

    public static class Builder {

        private Callback mCallback;

        public Builder callback(Callback callback) {
            mCallback = callback;
            // Returns the builder so calls can chain.
            return this;
        }

        public PhotoViewOptions build() {
            return new PhotoViewOptions(mCallback);
        }
    }
}
