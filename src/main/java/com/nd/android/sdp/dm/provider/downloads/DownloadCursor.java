/*
 * Cursor wrapper that reads the downloads table's columns by name from its current row. Each
 * getter looks the column up on every call, so the cursor must be positioned on a row and the
 * column must be in the projection.
 */
package com.nd.android.sdp.dm.provider.downloads;

import android.database.Cursor;
import android.database.CursorWrapper;

/**
 * Rows of the downloads table, read by column name.
 */
public class DownloadCursor extends CursorWrapper {

    public DownloadCursor(Cursor cursor) {
        super(cursor);
    }

    public long getId() {
        // getColumnIndexOrThrow throws IllegalArgumentException when the column was not queried.
        return getLong(getColumnIndexOrThrow(DownloadsContract._ID));
    }

    public String getUrl() {
        return getString(getColumnIndexOrThrow(DownloadsContract.URL));
    }

    public String getFilePath() {
        return getString(getColumnIndexOrThrow(DownloadsContract.FILE_PATH));
    }

    public int getStatus() {
        return getInt(getColumnIndexOrThrow(DownloadsContract.STATUS));
    }

    public long getCurrentSize() {
        return getLong(getColumnIndexOrThrow(DownloadsContract.CURRENT_SIZE));
    }

    public long getTotalSize() {
        return getLong(getColumnIndexOrThrow(DownloadsContract.TOTAL_SIZE));
    }
}
