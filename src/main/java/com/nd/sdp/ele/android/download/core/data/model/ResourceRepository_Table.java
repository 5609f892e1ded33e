/*
 * DBFlow column property for the owning-task column of resource_repository.
 */
package com.nd.sdp.ele.android.download.core.data.model;

import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * The columns of {@link ResourceRepository}.
 */
public final class ResourceRepository_Table {
    public static final Property<Long> task = new Property<>(ResourceRepository.class, "task");
}
