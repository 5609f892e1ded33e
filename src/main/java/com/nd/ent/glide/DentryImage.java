/*
 * Both constructors pass the creator's computed address to GlideUrl. Glide's cache key is
 * therefore that exact address, including any size parameter.
 */
package com.nd.ent.glide;

import com.bumptech.glide.load.model.GlideUrl;

/**
 * A content-service picture for Glide, by the address that its creator makes (Glide loads it as
 * any address).
 */
public class DentryImage extends GlideUrl {

    public DentryImage(CSImageUrlCreator creator) {
        super(creator.getUrl());
    }

    public DentryImage(AvatarUrlCreator creator) {
        super(creator.getUrl());
    }
}
