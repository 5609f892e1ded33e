/*
 * Immutable, serializable settings for one download, made only through DownloadOptionsBuilder
 * because the constructor is package-private. Any value may be null; DownloadTaskManager then
 * falls back to a name taken from the url and to the download manager's folder.
 */
package com.nd.android.sdp.dm.options;

import java.io.Serializable;

/**
 * How a download is made: the file's name and folder, whether it shows in the notification bar,
 * and what opens it when done. Built by DownloadOptionsBuilder.
 */
public class DownloadOptions implements Serializable {

    private final String mFileName;
    private final String mParentDirPath;
    private final Class<? extends OpenAction> mOpenAction;
    private final boolean mNeedNotificationBar;

    DownloadOptions(String fileName, String parentDirPath, Class<? extends OpenAction> openAction, boolean needNotificationBar) {
        mFileName = fileName;
        mParentDirPath = parentDirPath;
        mOpenAction = openAction;
        mNeedNotificationBar = needNotificationBar;
    }

    /**
     * Null or empty means the name comes from the url's last path segment, else the md5, else the
     * url's hash.
     */
    public String getFileName() {
        return mFileName;
    }

    /** The folder of the file, or null for the download manager's own. */
    public String getParentDirPath() {
        return mParentDirPath;
    }

    public Class<? extends OpenAction> getOpenAction() {
        return mOpenAction;
    }

    public boolean isNeedNotificationBar() {
        return mNeedNotificationBar;
    }
}
