/*
 * An OrmLite open helper that tracks the entity classes registered in this process and keeps one
 * table per class. registerOrmClass makes the table on the spot and hands back a DAO whose SQL
 * errors arrive as runtime exceptions. onCreate and onUpgrade walk the same registered set, so
 * they only know the classes this helper instance has registered so far.
 */
package com.nd.smartcan.frame.orm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The app's ORM database: a table for each entity class registered, made when it is registered.
 */
public class OrmDatabaseHelper extends OrmLiteSqliteOpenHelper {

    /**
     * Insertion-ordered and free of duplicates, so a class registered twice is listed once, and
     * tables are made and dropped in registration order.
     */
    private final Set<Class<?>> mOrmClasses = new LinkedHashSet<Class<?>>();

    public OrmDatabaseHelper(Context context, String databaseName, int databaseVersion) {
        super(context, databaseName, null, databaseVersion);
    }

    /** Makes the entity's table where it is missing, and answers the entity's DAO. */
    public synchronized <T, ID> RuntimeExceptionDao<T, ID> registerOrmClass(Class<T> ormClass) {
        try {
            TableUtils.createTableIfNotExists(getConnectionSource(), ormClass);
            mOrmClasses.add(ormClass);
            Dao<T, ID> dao = getDao(ormClass);
            // RuntimeExceptionDao rethrows the DAO's SQLExceptions as runtime exceptions, so
            // callers need no checked handling.
            return new RuntimeExceptionDao<T, ID>(dao);
        } catch (SQLException e) {
            throw new RuntimeException("table of " + ormClass.getName() + " not made", e);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        for (Class<?> ormClass : mOrmClasses) {
            try {
                TableUtils.createTableIfNotExists(connectionSource, ormClass);
            } catch (SQLException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** A new version starts the registered tables afresh. */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // The third argument, true, ignores errors such as a missing table. Every row of the
        // registered tables is lost, and onCreate then makes the tables again.
        for (Class<?> ormClass : mOrmClasses) {
            try {
                TableUtils.dropTable(connectionSource, ormClass, true);
            } catch (SQLException e) {
                throw new RuntimeException(e);
            }
        }
        onCreate(database, connectionSource);
    }
}
