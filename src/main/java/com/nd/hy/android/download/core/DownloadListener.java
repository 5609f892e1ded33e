/*
 * Callbacks for each step of a download task's life, from being added through progress and pause
 * to completion, error or deletion.
 */
package com.nd.hy.android.download.core;

import com.nd.hy.android.download.core.data.model.DownloadStatus;

/**
 * 下载事件监听器, called on the main thread by DownloadManager.
 */
public interface DownloadListener {
    void onAdd(long taskId);

    void onStart(long taskId, int progress);

    void onPrepared(long taskId);

    /**
     * status says whether the task was paused by the user or for the network.
     */
    void onPause(long taskId, DownloadStatus status);

    void onError(long taskId, ErrorType type);

    void onComplete(long taskId);

    void onProgress(long taskId, int progress);

    void onWait(long taskId);

    void onSpeed(long taskId, long speed);

    void onDeleted(long taskId);

    void onReDownload(long taskId);
}
