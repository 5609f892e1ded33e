/*
 * Computes the avatar address once in the constructor through CsManager and keeps it. DentryImage
 * hands it to Glide.
 */
package com.nd.ent.glide;

import com.nd.smartcan.content.CsManager;

/**
 * The address of a user's avatar at a size (pixels).
 */
public class AvatarUrlCreator {

    private final String mUrl;

    public AvatarUrlCreator(long uid, int size) {
        mUrl = CsManager.getRealAvatar(uid, null, size);
    }

    public String getUrl() {
        return mUrl;
    }
}
