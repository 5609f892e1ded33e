/*
 * States shared by tasks and resources and stored in their status columns.
 */
package com.nd.sdp.ele.android.download.core.data.model;

/**
 * 下载状态 of a task or resource; STATUS_READY and STATUS_RUNNING are what a running task reports
 * (prepared, progress).
 */
public enum DownloadStatus {
    STATUS_UNDEFINED,
    STATUS_WAITING,
    STATUS_READY,
    STATUS_RUNNING,
    STATUS_DOWNLOADING,
    STATUS_PAUSE,
    STATUS_PAUSE_FOR_NETWORK,
    STATUS_PAUSE_FOR_NETWORK_CHANGE,
    STATUS_ERROR,
    STATUS_COMPLETED;

    public boolean isCompleted() {
        return this == STATUS_COMPLETED;
    }

    public boolean isError() {
        return this == STATUS_ERROR;
    }

    /**
     * Three states count as paused: the plain pause and the two network ones; STATUS_WAITING does
     * not.
     */
    public boolean isPause() {
        return this == STATUS_PAUSE || this == STATUS_PAUSE_FOR_NETWORK || this == STATUS_PAUSE_FOR_NETWORK_CHANGE;
    }
}
