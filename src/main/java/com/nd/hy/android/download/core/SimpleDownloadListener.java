/*
 * Implements every DownloadListener callback as an empty method. A subclass overrides only the
 * events it handles, and new events need no change in those subclasses.
 */
package com.nd.hy.android.download.core;

import com.nd.hy.android.download.core.data.model.DownloadStatus;

/**
 * Listener whose subclasses override only the events they need; the others are ignored.
 */
public class SimpleDownloadListener implements DownloadListener {
    @Override
    public void onAdd(long taskId) {
    }

    @Override
    public void onStart(long taskId, int progress) {
    }

    @Override
    public void onPrepared(long taskId) {
    }

    @Override
    public void onPause(long taskId, DownloadStatus status) {
    }

    @Override
    public void onError(long taskId, ErrorType type) {
    }

    @Override
    public void onComplete(long taskId) {
    }

    @Override
    public void onProgress(long taskId, int progress) {
    }

    @Override
    public void onWait(long taskId) {
    }

    @Override
    public void onSpeed(long taskId, long speed) {
    }

    @Override
    public void onDeleted(long taskId) {
    }

    @Override
    public void onReDownload(long taskId) {
    }
}
