/*
 * Enum view of a download's stored status.
 */
package com.nd.android.sdp.dm.state;

import com.nd.android.sdp.dm.provider.downloads.DownloadsContract;

/**
 * Where a download stands.
 */
public enum State {
    DOWNLOADING, PAUSED, FINISHED, ERROR, CANCELED;

    /** The state of a STATUS value of the downloads table. */
    public static State fromStatus(int status) {
        switch (status) {
            case DownloadsContract.STATUS_PAUSED:
                return PAUSED;
            case DownloadsContract.STATUS_FINISHED:
                return FINISHED;
            case DownloadsContract.STATUS_ERROR:
                return ERROR;
            case DownloadsContract.STATUS_CANCELED:
                return CANCELED;
            // STATUS_DOWNLOADING lands here, and so do 0 (the column default for a new row) and
            // any unknown value.
            default:
                return DOWNLOADING;
        }
    }
}
