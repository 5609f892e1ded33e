/*
 * Immutable value for one viewer picture, holding its full and preview urls. It is made by the
 * constructor or by the Builder, whose setters chain and whose build passes the collected urls on.
 */
package com.nd.android.sdp.common.photoviewpager.pojo;

/**
 * A picture of the viewer: its full address and the address of its small form (its md5 and
 * size, where the caller knows them, the viewer does not need).
 */
public class PicInfo implements Info {

    private final String mUrl;
    private final String mPreviewUrl;

    public PicInfo(String url, String previewUrl, String md5, long size) {
        mUrl = url;
        mPreviewUrl = previewUrl;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getPreviewUrl() {
        return mPreviewUrl;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        private String mUrl;
        private String mPreviewUrl;

        public Builder url(String url) {
            mUrl = url;
            return this;
        }

        public Builder previewUrl(String previewUrl) {
            mPreviewUrl = previewUrl;
            return this;
        }

        public PicInfo build() {
            // Builder fields that were never set stay null, and md5 and size are passed as null
            // and 0.
            return new PicInfo(mUrl, mPreviewUrl, null, 0);
        }
    }
}
