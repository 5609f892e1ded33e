/*
 * DBFlow column property for the taskId primary key of download_task.
 */
package com.nd.sdp.ele.android.download.core.data.model;

import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * The columns of {@link DownloadTask}.
 */
public final class DownloadTask_Table {
    public static final Property<Long> taskId = new Property<>(DownloadTask.class, "taskId");
}
