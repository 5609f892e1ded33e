/*
 * Computes the picture's address once, at construction, from CsManager's download address for the
 * dentry id.
 */
package com.nd.ent.glide;

import com.nd.smartcan.content.CsManager;

/**
 * The address of a content-service picture by its dentry id, at a size (pixels) or as it is.
 */
public class CSImageUrlCreator {

    private final String mUrl;

    public CSImageUrlCreator(String dentryId) {
        mUrl = CsManager.getDownCsUrlByRangeDen(dentryId);
    }

    public CSImageUrlCreator(String dentryId, int size) {
        // Adds size as a query parameter. For example, size 120 gives the base address followed by
        // ?size=120.
        mUrl = CsManager.getDownCsUrlByRangeDen(dentryId) + "?size=" + size;
    }

    public String getUrl() {
        return mUrl;
    }
}
