/*
 * A DBFlow row for one download, with its status, progress, total size and error message. The
 * resource and repository lists are not columns; they are loaded on demand by taskId.
 */
package com.nd.sdp.ele.android.download.core.data.model;

import com.nd.sdp.ele.android.download.core.data.DownloadDatabase;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载任务: its repositories turn into the resources (files) it downloads; progress is 0-100.
 */
@Table(database = DownloadDatabase.class, name = "download_task")
public class DownloadTask extends BaseModel {
    /**
     * 0 until the task is first saved; the list getters treat 0 as unsaved and don't query.
     */
    @PrimaryKey(autoincrement = true)
    long taskId;
    /**
     * setStatus must not be given null, since isCompleted calls through this field.
     */
    @Column
    DownloadStatus status = DownloadStatus.STATUS_UNDEFINED;
    @Column
    int progress;
    @Column
    long fileSize;
    @Column
    String error;

    /**
     * Caches, not columns: once a list holds items it is returned as it is and not read again.
     */
    List<DownloadResource> resources;
    List<ResourceRepository> repositories;

    public long getTaskId() {
        return taskId;
    }

    public DownloadStatus getStatus() {
        return status;
    }

    public void setStatus(DownloadStatus status) {
        this.status = status;
    }

    public boolean isCompleted() {
        return status.isCompleted();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setError(String error) {
        this.error = error;
    }

    /** Read from the database while the list is empty, so resources added since show up. */
    public List<DownloadResource> getResources() {
        if (resources == null || resources.isEmpty()) {
            // For an unsaved task, each call makes a new empty list for as long as it stays empty.
            resources = taskId == 0 ? new ArrayList<DownloadResource>()
                    : SQLite.select().from(DownloadResource.class).where(DownloadResource_Table.task.eq(taskId)).queryList();
        }
        return resources;
    }

    public List<ResourceRepository> getRepositories() {
        if (repositories == null || repositories.isEmpty()) {
            // Same rule as getResources, matched through the repository's task column.
            repositories = taskId == 0 ? new ArrayList<ResourceRepository>()
                    : SQLite.select().from(ResourceRepository.class).where(ResourceRepository_Table.task.eq(taskId)).queryList();
        }
        return repositories;
    }
}
