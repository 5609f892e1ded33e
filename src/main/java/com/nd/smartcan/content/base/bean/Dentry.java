/*
 * Wraps the UUID that names one stored file in the content service.
 */
package com.nd.smartcan.content.base.bean;

import java.util.UUID;

/**
 * A file kept by the content service (CS), by its dentry id.
 */
public class Dentry {

    private final UUID dentryId;

    public Dentry(UUID dentryId) {
        this.dentryId = dentryId;
    }

    public UUID getDentryId() {
        return dentryId;
    }
}
