/*
 * Content provider over one SQLite file, download_manager.db, which holds the downloads table. The
 * base provider gets its database helper, the table and id column for each uri, the mime type and
 * the debug switch from the overrides here. A uri with a second path segment is narrowed to that
 * row by id, on top of any where clause the caller gave.
 */
package com.nd.android.sdp.dm.provider;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.nd.android.sdp.dm.provider.base.BaseContentProvider;
import com.nd.android.sdp.dm.provider.downloads.DownloadsContract;
import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;

import java.util.List;

/**
 * The download manager's provider: the downloads table, addressed as .../downloads and one row as
 * .../downloads/{id}.
 */
public class DownloadProvider extends BaseContentProvider {

    private static final String DATABASE = "download_manager.db";

    @Override
    protected SQLiteOpenHelper createDbHelper() {
        return new SQLiteOpenHelper(getContext(), DATABASE, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // URL is UNIQUE, so each url has one row and a second insert of the same url
                // fails. STATUS and both sizes start at 0 until DownloadTaskManager writes them.
                PlutoSqliteInstrumentation.execSQL(db, "CREATE TABLE " + DownloadsContract.TABLE + " ("
                        + DownloadsContract._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + DownloadsContract.URL + " TEXT NOT NULL UNIQUE, "
                        + DownloadsContract.MD5 + " TEXT, "
                        + DownloadsContract.FILE_PATH + " TEXT, "
                        + DownloadsContract.STATUS + " INTEGER NOT NULL DEFAULT 0, "
                        + DownloadsContract.CURRENT_SIZE + " INTEGER NOT NULL DEFAULT 0, "
                        + DownloadsContract.TOTAL_SIZE + " INTEGER NOT NULL DEFAULT 0)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    @Override
    protected QueryParams parseQuery(Uri uri, String where, String[] projection) {
        QueryParams params = new QueryParams();
        params.table = DownloadsContract.TABLE;
        params.queryTable = DownloadsContract.TABLE;
        params.idColumn = DownloadsContract._ID;
        // The caller's where clause applies unchanged to table uris.
        params.selection = where;
        List<String> segments = uri.getPathSegments();
        if (segments.size() > 1) {
            // The second segment is parsed as a number, so .../downloads/7 with where "status=1"
            // becomes "downloads._id=7 AND (status=1)". The brackets keep the caller's ORs inside,
            // and a non-numeric segment throws NumberFormatException.
            String byId = DownloadsContract.TABLE + "." + DownloadsContract._ID + "=" + Long.parseLong(segments.get(1));
            params.selection = where == null ? byId : byId + " AND (" + where + ")";
        }
        return params;
    }

    @Override
    public String getType(Uri uri) {
        // Row uris give vnd.android.cursor.item/com.nd.android.sdp.dm.provider.downloads, and the
        // table uri gives the same with vnd.android.cursor.dir.
        return (uri.getPathSegments().size() > 1 ? "vnd.android.cursor.item/" : "vnd.android.cursor.dir/")
                + DownloadsContract.AUTHORITY + "." + DownloadsContract.TABLE;
    }

    @Override
    protected boolean isDebug() {
        Context context = getContext();
        // Debug is on only in an app built debuggable; before the provider has a context, it
        // reports false.
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
