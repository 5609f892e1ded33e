/*
 * An immutable snapshot of one resource's download: its state, progress and file size. The catalog
 * row shows the state through its ordinal and the progress as a number.
 */
package com.nd.hy.android.platform.course.view.content.status;

import com.nd.hy.android.download.core.data.model.DownloadStatus;

/**
 * A resource's download state as the catalog list shows it.
 */
public class ResDownloadStatus {
    private final DownloadStatus mStatus;
    private final int mProgress;
    private final long mFileSize;

    public ResDownloadStatus(DownloadStatus status, int progress, long fileSize) {
        mStatus = status;
        mProgress = progress;
        mFileSize = fileSize;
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
}
