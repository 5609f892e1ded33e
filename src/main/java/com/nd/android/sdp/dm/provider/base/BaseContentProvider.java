/*
 * Serves SQLite-backed content provider requests, with each subclass supplying the database
 * helper, the debug flag and a parseQuery step that maps a request URI to a write table, query
 * table, selection, default sort order and id column. Insert and bulkInsert take the table
 * directly from the URI's last path segment, while update, delete and query all go through
 * parseQuery. Writes send ContentResolver change notifications unless the URI carries QUERY_NOTIFY
 * with a value other than "true"; update and delete notify per-row URIs built from ids read back
 * through this provider's own query. applyBatch runs every operation inside one transaction and
 * then notifies each distinct operation URI once. Static helpers append the query parameters that
 * control notification, grouping, having and limit.
 */
package com.nd.android.sdp.dm.provider.base;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;
import com.nd.sdp.imapp.fix.ImAppFix;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public abstract class BaseContentProvider extends ContentProvider {
    /**
     * Assigned once in onCreate from createDbHelper; every CRUD method dereferences it, so it must
     * be set before any request arrives.
     */
    protected SQLiteOpenHelper dbHelper;

    public BaseContentProvider() {
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    @Override
    public final boolean onCreate() {
        Log.w("appPerformance", "dm provider start");
        // In debug mode, reflection sets the static SQLiteDebug.DEBUG_SQL_STATEMENTS flag to true
        // so SQL statements are logged; any failure, such as a missing field or denied access, is
        // caught and only logged, so startup continues.
        if (isDebug()) {
            try {
                Class aClass = Class.forName("android.database.sqlite.SQLiteDebug");
                Field fields = aClass.getDeclaredField("DEBUG_SQL_STATEMENTS");
                fields.setAccessible(true);
                fields.set(null, true);
            } catch (Throwable t) {
                if (isDebug())
                    Log.w(getClass().getSimpleName(), "Could not enable SQLiteDebug logging", t);
            }
        }
        // Only the helper is built here; the database itself is opened lazily by the first
        // getWritableDatabase or getReadableDatabase call.
        dbHelper = createDbHelper();
        Log.w("appPerformance", "dm provider end");
        return false;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri newUri = null;
        String table = uri.getLastPathSegment();
        long id = PlutoSqliteInstrumentation.insertOrThrow(dbHelper.getWritableDatabase(), table, null, values);
        if (id != -1) {
            // The new row id is appended to the request URI, e.g. id 42 gives .../downloads/42,
            // and that row URI is both notified and returned; an id of -1 leaves the result null
            // and sends no notification.
            newUri = uri.buildUpon().appendEncodedPath(String.valueOf(id)).build();
            String notify = uri.getQueryParameter(QUERY_NOTIFY);
            // Notification happens when the parameter is absent or exactly "true"; withNotify(uri,
            // false) writes "false", and that or any other value suppresses it.
            if (notify == null || "true".equals(notify)) {
                getContext().getContentResolver().notifyChange(newUri, null);
            }
        }
        return newUri;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        int count = 0;
        String table = uri.getLastPathSegment();
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // All rows share one transaction, and yieldIfContendedSafely lets other threads use the
        // database between rows. A row whose insert returns -1 is not counted but does not abort
        // the batch.
        db.beginTransaction();
        try {
            for (ContentValues value : values) {
                long id = PlutoSqliteInstrumentation.insert(db, table, null, value);
                db.yieldIfContendedSafely();
                if (id != -1)
                    count++;
            }
            db.setTransactionSuccessful();
        } finally {
            // Runs even when an insert throws; setTransactionSuccessful is then skipped, so every
            // row in the batch is rolled back and the exception propagates.
            db.endTransaction();
        }
        // Only the base URI is notified, once, and only when at least one row was inserted.
        if (count != 0) {
            String notify = uri.getQueryParameter(QUERY_NOTIFY);
            if (notify == null || "true".equals(notify)) {
                getContext().getContentResolver().notifyChange(uri, null);
            }
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String where, String[] whereArgs) {
        // parseQuery rewrites the caller's where clause, but whereArgs are passed through
        // unchanged, so the rewritten selection must keep the same placeholders in the same order.
        QueryParams queryParams = parseQuery(uri, where, null);
        int count = PlutoSqliteInstrumentation.update(dbHelper.getWritableDatabase(), queryParams.table, values,
                queryParams.selection, whereArgs);
        if (count != 0) {
            String notify = uri.getQueryParameter(QUERY_NOTIFY);
            if (notify == null || "true".equals(notify)) {
                // Set notify
                Cursor cursor = query(uri, new String[]{queryParams.idColumn}, where, whereArgs, null);
                try {
                    if (cursor.moveToFirst()) {
                        do {
                            int id = cursor.getInt(0);
                            getContext().getContentResolver().notifyChange(ContentUris.withAppendedId(uri, id), null);
                        } while (cursor.moveToNext());
                    }
                } finally {
                    PlutoSqliteInstrumentation.cursorClose(cursor);
                }
            }
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Called with a null projection because only table, selection and idColumn are used here.
        QueryParams queryParams = parseQuery(uri, selection, null);
        String notify = uri.getQueryParameter(QUERY_NOTIFY);
        ArrayList<Integer> ids = new ArrayList<>();
        if (notify == null || "true".equals(notify)) {
            // Ids are read before the rows are deleted, so they can be notified afterwards
            Cursor cursor = query(uri, new String[]{queryParams.idColumn}, selection, selectionArgs, null);
            try {
                if (cursor.moveToFirst()) {
                    do {
                        ids.add(cursor.getInt(0));
                    } while (cursor.moveToNext());
                }
            } finally {
                PlutoSqliteInstrumentation.cursorClose(cursor);
            }
        }
        int count = PlutoSqliteInstrumentation.delete(dbHelper.getWritableDatabase(), queryParams.table,
                queryParams.selection, selectionArgs);
        // Per-row URIs such as .../downloads/7 are notified only when the delete removed
        // something. When notification is off, ids stays empty and this loop does nothing.
        if (count != 0) {
            // Set notify
            for (int id : ids) {
                getContext().getContentResolver().notifyChange(ContentUris.withAppendedId(uri, id), null);
            }
        }
        return count;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // ContentResolver.query has no arguments for GROUP BY, HAVING or LIMIT, so they travel as
        // URI query parameters, e.g. withLimit(uri, "10"); absent parameters come back null and
        // are left out of the SQL.
        String groupBy = uri.getQueryParameter(QUERY_GROUP_BY);
        String having = uri.getQueryParameter(QUERY_HAVING);
        String limit = uri.getQueryParameter(QUERY_LIMIT);
        QueryParams queryParams = parseQuery(uri, selection, projection);
        projection = aliasIdColumn(projection, queryParams.table, queryParams.idColumn);
        // A sort order passed by the caller takes precedence; the default from parseQuery is used
        // only when the caller passes null.
        if (sortOrder == null)
            sortOrder = queryParams.sortOrder;
        Cursor cursor = PlutoSqliteInstrumentation.query(dbHelper.getReadableDatabase(), queryParams.queryTable,
                projection, queryParams.selection,
                selectionArgs, groupBy, having,
                sortOrder, limit);
        // Watching the request URI means per-row notifications such as uri/42 from update and
        // delete also reach this cursor, because they are descendants of that URI.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    /**
     * Returns a new array in which each entry equal to idColumn becomes "table.idColumn AS _id",
     * e.g. {"_id","url"} with table downloads gives {"downloads._id AS _id","url"}. A null
     * projection stays null, which selects all columns. The table prefix keeps the column
     * unambiguous if queryTable names more than one table with that column.
     */
    private String[] aliasIdColumn(String[] projection, String table,
                                   String idColumn) {
        String[] projectionAliased = null;
        if (projection != null) {
            projectionAliased = new String[projection.length];
            for (int i = 0; i < projection.length; i++) {
                if (projection[i].equals(idColumn)) {
                    projectionAliased[i] = table + "." + idColumn + " AS _id";
                } else
                    projectionAliased[i] = projection[i];
            }
        }
        return projectionAliased;
    }

    /**
     * Called once from onCreate; the returned helper is the only source of database handles in
     * this class.
     */
    protected abstract SQLiteOpenHelper createDbHelper();

    @NonNull
    @Override
    public ContentProviderResult[] applyBatch(@NonNull ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        // URIs are collected into a set first, so 50 operations on the same URI produce one
        // batch-level notifyChange. Each operation still calls this provider's insert, update or
        // delete, and those calls send their own notifications too.
        Set<Uri> notifies = new HashSet<>(operations.size());
        for (ContentProviderOperation operation : operations) {
            notifies.add(operation.getUri());
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        ContentProviderResult[] result = null;
        try {
            result = new ContentProviderResult[operations.size()];
            int i = 0;
            for (ContentProviderOperation operation : operations) {
                // The results gathered so far are passed in so later operations can use
                // back-references to earlier ones; yielding happens only where an operation allows
                // it.
                result[i] = operation.apply(this, result, i);
                if (operation.isYieldAllowed())
                    db.yieldIfContendedSafely();
                ++i;
            }
            db.setTransactionSuccessful();
            // Notifications are reached only when every operation succeeded; any exception skips
            // them, and the transaction rolls back in finally.
            for (Uri notify : notifies) {
                getContext().getContentResolver().notifyChange(notify, null);
            }
        } finally {
            db.endTransaction();
        }
        return result;
    }

    /**
     * Names of the URI query parameters read by the CRUD methods; the with* helpers below append
     * them.
     */
    public static final String QUERY_NOTIFY = "QUERY_NOTIFY";
    public static final String QUERY_GROUP_BY = "QUERY_GROUP_BY";
    public static final String QUERY_HAVING = "QUERY_HAVING";
    public static final String QUERY_LIMIT = "QUERY_LIMIT";

    /**
     * For example, withNotify(uri, false) appends QUERY_NOTIFY=false, which suppresses
     * notifications in insert, bulkInsert, update and delete. Appending to a URI that already has
     * the parameter adds a second value, and getQueryParameter reads only the first.
     */
    public static Uri withNotify(Uri uri, boolean notify) {
        return uri.buildUpon().appendQueryParameter(QUERY_NOTIFY, String.valueOf(notify)).build();
    }

    public static Uri withGroupBy(Uri uri, String groupBy) {
        return uri.buildUpon().appendQueryParameter(QUERY_GROUP_BY, groupBy).build();
    }

    public static Uri withHaving(Uri uri, String having) {
        return uri.buildUpon().appendQueryParameter(QUERY_HAVING, having).build();
    }

    /**
     * The string is passed unchanged as the SQL LIMIT clause, e.g. "10".
     */
    public static Uri withLimit(Uri uri, String limit) {
        return uri.buildUpon().appendQueryParameter(QUERY_LIMIT, limit).build();
    }

    /**
     * Must fill table, queryTable, selection and idColumn for every URI that update, delete or
     * query can receive; sortOrder is the default used when the caller gives none.
     */
    protected abstract QueryParams parseQuery(Uri uri, String where, String[] projection);

    /**
     * Mutable holder returned by parseQuery; all fields are public and are read directly by the
     * CRUD methods.
     */
    public static class QueryParams {
        /**
         * update、delete 实际作用的表
         */
        public String table;
        /**
         * 实际要查询的表
         */
        public String queryTable;
        /**
         * The selection after rewriting, used by update, delete and query alike.
         */
        public String selection;
        public String sortOrder;
        /**
         * 实际会受数据变更影响的表的列
         */
        public String idColumn;

        public QueryParams() {
            if (Boolean.FALSE) {
                System.out.println(ImAppFix.class);
            }
        }
    }

    /**
     * Checked in onCreate before dbHelper exists, so it must not depend on the database.
     */
    protected abstract boolean isDebug();
}
