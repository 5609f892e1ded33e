/*
 * A DBFlow row for one file. The task and repository fields hold the ids of their owners, not the
 * objects, and setDownloadTask and setRepository set them from those objects.
 */
package com.nd.sdp.ele.android.download.core.data.model;

import com.nd.sdp.ele.android.download.core.data.DownloadDatabase;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * 下载资源: one file of a task, fetched from its url to its local path; fileSize -2 is unknown.
 */
@Table(database = DownloadDatabase.class, name = "download_resource")
public class DownloadResource extends BaseModel {
    /**
     * 0 until the row is first saved; the database assigns it then.
     */
    @PrimaryKey(autoincrement = true)
    long resourceId;
    @Column
    long task;
    @Column
    long repository;
    @Column
    String url;
    @Column
    String localPath;
    @Column
    DownloadStatus status = DownloadStatus.STATUS_UNDEFINED;
    @Column
    int progress;
    @Column
    long fileSize;

    /**
     * Empty constructor, which DBFlow uses to create the rows it loads.
     */
    public DownloadResource() {
    }

    public DownloadResource(String url, String localPath) {
        this.url = url;
        this.localPath = localPath;
    }

    public void setDownloadTask(DownloadTask downloadTask) {
        // Copies the id at call time, so the task must be saved first; an unsaved task gives 0.
        task = downloadTask.getTaskId();
    }

    public void setRepository(ResourceRepository resourceRepository) {
        // Copies the id at call time, so the repository must be saved first; an unsaved one gives
        // 0.
        repository = resourceRepository.getRepositoryId();
    }

    public String getUrl() {
        return url;
    }

    public String getLocalPath() {
        return localPath;
    }

    public DownloadStatus getStatus() {
        return status;
    }

    public void setStatus(DownloadStatus status) {
        this.status = status;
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
}
