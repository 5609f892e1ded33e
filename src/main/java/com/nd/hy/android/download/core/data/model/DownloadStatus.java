/*
 * Lists the states a download task or resource moves through.
 */
package com.nd.hy.android.download.core.data.model;

/**
 * 下载状态; the ordinal is the level of the status icon.
 */
public enum DownloadStatus {
    STATUS_UNDEFINED,
    STATUS_WAITING,
    STATUS_PREPARING,
    STATUS_DOWNLOADING,
    /**
     * Set by a user pause. STATUS_PAUSE_FOR_NETWORK is used when the network makes the pause.
     * DownloadTask.isPause treats both as paused.
     */
    STATUS_PAUSE,
    STATUS_PAUSE_FOR_NETWORK,
    STATUS_ERROR,
    STATUS_COMPLETED
}
