/*
 * Lazily creates the app's single OrmDatabaseHelper; the getter is synchronized, so concurrent
 * first calls make only one.
 */
package com.nd.smartcan.frame.orm;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * Holds the app's one ORM database, opened on first use.
 */
public final class OrmHandler {

    private static final String DATABASE_NAME = "smartcan_orm.db";
    /**
     * Raising this version makes OrmDatabaseHelper.onUpgrade drop and remake every registered
     * table.
     */
    private static final int DATABASE_VERSION = 1;

    private static OrmDatabaseHelper sHelper;

    private OrmHandler() {
    }

    /** The database, or null while the app has not started the container. */
    public static synchronized OrmDatabaseHelper getOrmDatabaseHelper() {
        Context context = AppFactory.instance().getApplicationContext();
        // While the container has no application context this returns null and tries again on the
        // next call.
        if (sHelper == null && context != null) {
            sHelper = new OrmDatabaseHelper(context, DATABASE_NAME, DATABASE_VERSION);
        }
        return sHelper;
    }
}
