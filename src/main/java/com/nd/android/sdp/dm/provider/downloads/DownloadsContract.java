/*
 * Constants shared by the provider, the queries, the observer and the task manager: authority,
 * table and column names, the content uri and the status codes.
 */
package com.nd.android.sdp.dm.provider.downloads;

import android.net.Uri;

/**
 * The downloads table of the download manager's provider.
 */
public final class DownloadsContract {

    public static final String AUTHORITY = "com.nd.android.sdp.dm.provider";
    public static final String TABLE = "downloads";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE);

    public static final String _ID = "_id";
    public static final String URL = "url";
    public static final String MD5 = "md5";
    public static final String FILE_PATH = "file_path";
    public static final String STATUS = "status";
    public static final String CURRENT_SIZE = "current_size";
    public static final String TOTAL_SIZE = "total_size";

    /** The values of STATUS. */
    public static final int STATUS_DOWNLOADING = 1;
    public static final int STATUS_PAUSED = 2;
    public static final int STATUS_FINISHED = 3;
    public static final int STATUS_ERROR = 4;
    public static final int STATUS_CANCELED = 5;

    private DownloadsContract() {
    }
}
