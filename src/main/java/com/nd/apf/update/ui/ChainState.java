/*
 * Page-side download states that DownloadObsManager delivers to observers such as the update page.
 */
package com.nd.apf.update.ui;

/**
 * The download and merge states shown on the update page.
 */
public final class ChainState {

    private ChainState() {
    }

    public enum DownStatus {
        DOWNLOAD_BEGIN, DOWNLOAD_PAUSE, DOWNLOAD_FAILED, DOWNLOAD_FINISH, PATCH_SUCCESS, FORCE_UPDATE
    }
}
