/*
 * Static wrappers for SQLiteDatabase calls. Each notes the time, makes the same call with the same
 * arguments and passes its result back unchanged, then hands the elapsed time to took, which warns
 * only above the limit. Table operations are labelled by table name, raw SQL by its whole text.
 */
package com.nd.sdp.databasemonitor;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * The database monitor's way in to SQLite: each call goes to the database, and one that takes
 * longer than {@link #SLOW_MS} is logged with its table.
 */
public final class PlutoSqliteInstrumentation {

    private static final String TAG = "PlutoSqlite";
    /**
     * The limit is strict: 300 ms is not logged, 301 ms is.
     */
    static final long SLOW_MS = 300;

    private PlutoSqliteInstrumentation() {
    }

    /**
     * With SLOW_MS at 300, an insert into "users" that takes 450 ms logs "insert users took 450
     * ms" at warning level.
     */
    private static void took(long start, String what) {
        long ms = System.currentTimeMillis() - start;
        if (ms > SLOW_MS) {
            Log.w(TAG, what + " took " + ms + " ms");
        }
    }

    public static long insertOrThrow(SQLiteDatabase db, String table, String nullColumnHack, ContentValues values) {
        long start = System.currentTimeMillis();
        // If the database call throws, took never runs, so a slow call that fails is not logged.
        long id = db.insertOrThrow(table, nullColumnHack, values);
        took(start, "insert " + table);
        return id;
    }

    public static long insert(SQLiteDatabase db, String table, String nullColumnHack, ContentValues values) {
        long start = System.currentTimeMillis();
        // Unlike insertOrThrow, SQLiteDatabase.insert reports failure by returning -1, which is
        // passed back as it is.
        long id = db.insert(table, nullColumnHack, values);
        took(start, "insert " + table);
        return id;
    }

    public static int update(SQLiteDatabase db, String table, ContentValues values, String whereClause, String[] whereArgs) {
        long start = System.currentTimeMillis();
        int count = db.update(table, values, whereClause, whereArgs);
        took(start, "update " + table);
        return count;
    }

    public static int delete(SQLiteDatabase db, String table, String whereClause, String[] whereArgs) {
        long start = System.currentTimeMillis();
        int count = db.delete(table, whereClause, whereArgs);
        took(start, "delete " + table);
        return count;
    }

    public static Cursor query(SQLiteDatabase db, String table, String[] columns, String selection, String[] selectionArgs,
                               String groupBy, String having, String orderBy, String limit) {
        long start = System.currentTimeMillis();
        // Only the time to get the cursor is measured; reading rows from it later is not.
        Cursor cursor = db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
        took(start, "query " + table);
        return cursor;
    }

    public static Cursor rawQuery(SQLiteDatabase db, String sql, String[] selectionArgs) {
        long start = System.currentTimeMillis();
        Cursor cursor = db.rawQuery(sql, selectionArgs);
        // The label is the SQL text itself, so long statements make long log lines.
        took(start, sql);
        return cursor;
    }

    public static void execSQL(SQLiteDatabase db, String sql) {
        long start = System.currentTimeMillis();
        db.execSQL(sql);
        took(start, sql);
    }

    /**
     * A null cursor is ignored.
     */
    public static void cursorClose(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }
}
