/*
 * Fluent builder: each setter stores its value and returns the builder. build copies the current
 * values into a new DownloadOptions, so one builder can make several.
 */
package com.nd.android.sdp.dm.options;

/**
 * Builds DownloadOptions; by default the notification bar shows the download.
 */
public class DownloadOptionsBuilder {

    private String mFileName;
    private String mParentDirPath;
    private Class<? extends OpenAction> mOpenAction;
    /**
     * This is the only field that starts set: without a call, the download shows in the
     * notification bar.
     */
    private boolean mNeedNotificationBar = true;

    public DownloadOptionsBuilder fileName(String fileName) {
        mFileName = fileName;
        return this;
    }

    public DownloadOptionsBuilder parentDirPath(String parentDirPath) {
        mParentDirPath = parentDirPath;
        return this;
    }

    public DownloadOptionsBuilder openAction(Class<? extends OpenAction> openAction) {
        mOpenAction = openAction;
        return this;
    }

    public DownloadOptionsBuilder needNotificationBar(boolean need) {
        mNeedNotificationBar = need;
        return this;
    }

    public DownloadOptions build() {
        return new DownloadOptions(mFileName, mParentDirPath, mOpenAction, mNeedNotificationBar);
    }
}
