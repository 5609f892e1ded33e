package com.nd.sdp.android.gcl.glide;

import com.bumptech.glide.load.model.GlideUrl;

/**
 * An image address whose cache key leaves out its query (a size or a signature that changes), so
 * one image is cached once.
 */
public class FixedEbpUrl extends GlideUrl {

    private FixedEbpUrl(String url) {
        super(url);
    }

    public static FixedEbpUrl from(String url) {
        return new FixedEbpUrl(url);
    }

    @Override
    public String getCacheKey() {
        String url = toStringUrl();
        int query = url.indexOf('?');
        return query < 0 ? url : url.substring(0, query);
    }
}
