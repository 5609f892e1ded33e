/*
 * One downloadable file, stored as a row in the DownloadResource table. It records the task and
 * repository it came from, its source uri, the local path it is saved to, and its own status,
 * progress and size. A task's progress is made up of these rows.
 */
package com.nd.hy.android.download.core.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * 下载资源: one file of a task, fetched from uri into localPath.
 */
@Table(name = "DownloadResource", id = "_id")
public class DownloadResource extends Model {

    /**
     * Stored as a reference to the task's row, so DownloadTask.getResources finds this row through
     * its "task" column.
     */
    @Column
    private DownloadTask task;
    /**
     * The repository this resource was resolved from.
     */
    @Column
    private ResourceRepository repository;
    @Column
    private String uri;
    @Column
    private String title;
    @Column
    private String extraData;
    /**
     * Null until the download code chooses where the file goes.
     */
    @Column
    private String localPath;
    /**
     * Starts undefined. The downloader sets it as the file moves through waiting, downloading and
     * completed.
     */
    @Column
    private DownloadStatus status = DownloadStatus.STATUS_UNDEFINED;
    @Column
    private int progress;
    /**
     * -1 when built with the no-arg constructor. The four-argument constructor sets whatever size
     * the caller knows.
     */
    @Column
    private long fileSize = -1L;

    /**
     * ActiveAndroid needs a no-arg constructor to build rows it loads from the database.
     */
    public DownloadResource() {
    }

    /**
     * Status, progress and local path keep their defaults. Task and repository are set afterwards
     * through the setters.
     */
    public DownloadResource(String uri, String title, long fileSize, String extraData) {
        this.uri = uri;
        this.title = title;
        this.fileSize = fileSize;
        this.extraData = extraData;
    }

    /**
     * The row id, assigned by save(). It is meaningful only once the resource has been saved.
     */
    public long getResourceId() {
        return getId();
    }

    public void setTask(DownloadTask task) {
        this.task = task;
    }

    public ResourceRepository getRepository() {
        return repository;
    }

    public void setRepository(ResourceRepository repository) {
        this.repository = repository;
    }

    public String getUri() {
        return uri;
    }

    public String getTitle() {
        return title;
    }

    public String getExtraData() {
        return extraData;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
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
