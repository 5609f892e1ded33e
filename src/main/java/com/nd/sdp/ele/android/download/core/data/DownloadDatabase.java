/*
 * Declares to DBFlow the database hy_download, to which the task, repository and resource tables
 * belong.
 */
package com.nd.sdp.ele.android.download.core.data;

import com.raizlabs.android.dbflow.annotation.Database;

/**
 * 下载数据库: tasks, their repositories and resources.
 */
@Database(name = DownloadDatabase.NAME)
public class DownloadDatabase {
    public static final String NAME = "hy_download";
}
