/*
 * A saved download task, stored as a row in the DownloadTask table. Its status, progress, size and
 * error are kept in step as the download runs. The ResourceRepository and DownloadResource rows
 * point back at it through their "task" column, and the status getters group the states the way
 * the thread manager and the list need them.
 */
package com.nd.hy.android.download.core.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.List;

/**
 * 下载任务: its repositories are resolved into resources when the task is prepared.
 */
@Table(name = "DownloadTask", id = "_id")
public class DownloadTask extends Model {

    @Column
    private String title;
    @Column
    private String description;
    @Column
    private String extraData;
    @Column
    private DownloadStatus status = DownloadStatus.STATUS_UNDEFINED;
    @Column
    private int progress;
    /**
     * Starts at -2, a value apart from DownloadResource's -1 default.
     */
    @Column
    private long fileSize = -2L;
    /**
     * Text for a failure, shown as the task's error. DownloadException messages end up here.
     */
    @Column
    private String error;

    /**
     * The row id from save(). TaskCreator.create saves the task before anyone reads this.
     */
    public long getTaskId() {
        return getId();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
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

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public List<ResourceRepository> getRepositories() {
        // Runs a new query on each call for rows whose "task" column points at this task's id. It
        // is empty until TaskCreator saves the repositories.
        return getMany(ResourceRepository.class, "task");
    }

    public List<DownloadResource> getResources() {
        // Also a new query on each call. It stays empty until the repositories have been resolved
        // into resources.
        return getMany(DownloadResource.class, "task");
    }

    public boolean isCompleted() {
        return status == DownloadStatus.STATUS_COMPLETED;
    }

    public boolean isDownloading() {
        return status == DownloadStatus.STATUS_DOWNLOADING;
    }

    public boolean isWaiting() {
        return status == DownloadStatus.STATUS_WAITING;
    }

    public boolean isPreparing() {
        return status == DownloadStatus.STATUS_PREPARING;
    }

    public boolean isPause() {
        // True for a user pause and for a network pause alike.
        return status == DownloadStatus.STATUS_PAUSE || status == DownloadStatus.STATUS_PAUSE_FOR_NETWORK;
    }

    public boolean isError() {
        return status == DownloadStatus.STATUS_ERROR;
    }

    /**
     * 下载中、等待中或准备中
     */
    public boolean isRunning() {
        // Groups the three states that hold or are waiting for a download slot.
        return isDownloading() || isWaiting() || isPreparing();
    }
}
