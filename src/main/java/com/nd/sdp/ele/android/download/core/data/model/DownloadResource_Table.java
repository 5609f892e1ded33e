/*
 * DBFlow column properties of download_resource, used by the DAO and the models to build where and
 * set clauses.
 */
package com.nd.sdp.ele.android.download.core.data.model;

import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * The columns of {@link DownloadResource}.
 */
public final class DownloadResource_Table {
    /**
     * Each column name must match the field name in DownloadResource.
     */
    public static final Property<Long> task = new Property<>(DownloadResource.class, "task");
    public static final Property<Long> repository = new Property<>(DownloadResource.class, "repository");
    public static final Property<Integer> progress = new Property<>(DownloadResource.class, "progress");
    public static final Property<DownloadStatus> status = new Property<>(DownloadResource.class, "status");
}
