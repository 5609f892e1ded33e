/*
 * Builds fluent queries for the downloads content URI on top of QueryBuilder and wraps each
 * resulting Cursor in a DownloadCursor. Every filter or order method delegates to the inherited
 * builder and returns this for chaining; query then sends the accumulated URI, selection,
 * arguments and sort order to a ContentResolver.
 */
package com.nd.android.sdp.dm.provider.downloads;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.nd.android.sdp.dm.provider.base.QueryBuilder;
import com.nd.sdp.imapp.fix.ImAppFix;

public class DownloadQuery extends QueryBuilder<DownloadQuery> {

    public DownloadQuery() {
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    @Override
    protected Uri getContentUri() {
        return DownloadsContract.CONTENT_URI;
    }

    public DownloadCursor query(ContentResolver resolver, String[] projection){
        Cursor cursor = resolver.query(getUri(), projection, getSelection(), getSelectionArgs(), getSortOrder());
        // Null when the resolver returns no cursor; otherwise the caller owns the wrapper and must
        // close it.
        return cursor != null ? new DownloadCursor(cursor) : null;
    }

    public DownloadCursor query(Context context,String[] projection) {
        // Uses the application context's resolver, so an Activity passed in is not held by the
        // query.
        Cursor cursor = context.getApplicationContext().getContentResolver()
                .query(getUri(), projection, getSelection(), getSelectionArgs(), getSortOrder());
        return cursor != null ? new DownloadCursor(cursor) : null;
    }

    public DownloadQuery orderById(boolean ascending) {
        // Qualified with the table name to match the "table._id" form that the provider produces
        // when aliasing id columns.
        orderBy("downloads._id", ascending);
        return this;
    }

    public DownloadQuery whereUrlIn(String... url) {
        whereIn("url", (Object[]) url);
        return this;
    }

    public DownloadQuery whereUrl(String... urls) {
        // Matches url through whereLike rather than the exact membership test used by whereUrlIn.
        whereLike("url", urls);
        return this;
    }

    public DownloadQuery whereMd5In(String... md5) {
        whereIn("md5", (Object[]) md5);
        return this;
    }
}
