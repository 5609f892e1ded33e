/*
 * Groups two enums passed along the update chain; the private constructor keeps the holder class
 * from being instantiated.
 */
package com.nd.android.common.update.interceptor;

/**
 * States that pass along the update chain.
 */
public final class ChainState {
    private ChainState() {
    }

    /** The outcome of a version check. */
    public enum CheckUpdateState {
        REQUEST_ERROR, LATEST, NEED_FORCE_UPDATE, NEED_UNFORCE_UPDATE
    }

    /** The states of a download and of the patch that follows it. */
    public enum DownStatus {
        /**
         * DownloadManager reports only DOWNLOAD_FINISH and DOWNLOAD_FAIL; the update screen acts
         * only on PATCH_SUCCESS and DOWNLOAD_FAIL.
         */
        DOWNLOAD_FINISH, DOWNLOAD_FAIL, PATCHING, PATCH_SUCCESS, PATCH_FAIL
    }
}
