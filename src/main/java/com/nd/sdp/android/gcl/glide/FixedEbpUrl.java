/*
 * A Glide model for image addresses: from() turns an absent address into no model, and getCacheKey
 * keeps only the part before any query.
 */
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

    /** No address (an item without a cover) gives no model, so the view shows its placeholder. */
    public static FixedEbpUrl from(String url) {
        return url == null || url.isEmpty() ? null : new FixedEbpUrl(url);
    }

    @Override
    public String getCacheKey() {
        // The key ends at the first '?', so cover.jpg?size=80 and cover.jpg?size=160 both give the
        // key cover.jpg.
        String url = toStringUrl();
        int query = url.indexOf('?');
        return query < 0 ? url : url.substring(0, query);
    }
}
