/*
 * Immutable snapshot of a task's status, progress, file size and error message, built from the
 * store and read back by the list; a newer snapshot replaces an old one rather than changing it.
 */
package com.nd.hy.android.download.ui.views.status;

import com.nd.hy.android.download.core.data.model.DownloadStatus;

/**
 * A task's status as last reported, kept in memory for the list.
 */
public class MemDownloadStatus {
    private final DownloadStatus mStatus;
    private final int mProgress;
    private final long mFileSize;
    private final String mError;

    /**
     * Leaves the error null, as for a task with no error.
     */
    public MemDownloadStatus(DownloadStatus status, int progress, long fileSize) {
        this(status, progress, fileSize, null);
    }

    public MemDownloadStatus(DownloadStatus status, int progress, long fileSize, String error) {
        mStatus = status;
        mProgress = progress;
        mFileSize = fileSize;
        mError = error;
    }

    public DownloadStatus getStatus() {
        return mStatus;
    }

    public int getProgress() {
        return mProgress;
    }

    public long getFileSize() {
        return mFileSize;
    }

    public String getError() {
        return mError;
    }
}
