package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.activeandroid.annotation.Column;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for ActiveAndroid (an ORM no registry serves): one SQLite database on the device; a
 * model's table is made from its @Column fields the first time the model is used.
 */
public final class ActiveAndroid {
    private static SQLiteOpenHelper sHelper;
    private static Context sContext;
    private static final Set<Class<?>> sTables = new HashSet<>();

    private ActiveAndroid() {
    }

    /** Opens the application's database; a new application (a new test) gets its own. */
    public static synchronized void initialize(Context context) {
        if (sHelper != null && sContext != context.getApplicationContext()) {
            sHelper.close();
            sHelper = null;
            sTables.clear();
        }
        if (sHelper == null) {
            sContext = context.getApplicationContext();
            sHelper = new SQLiteOpenHelper(context.getApplicationContext(), "activeandroid.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
    }

    /** The database, with the model's table made on first use (null: no table). */
    public static synchronized SQLiteDatabase db(Class<?> type) {
        if (sHelper == null) {
            throw new IllegalStateException("ActiveAndroid.initialize() was not called");
        }
        SQLiteDatabase db = sHelper.getWritableDatabase();
        if (type != null && sTables.add(type)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(Model.tableName(type))
                    .append(" (").append(Model.idName(type)).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : Model.columns(type)) {
                Class<?> t = f.getType();
                String kind = t == float.class || t == double.class || t == Float.class || t == Double.class ? "REAL"
                        : t.isPrimitive() || Number.class.isAssignableFrom(t) || t == Boolean.class
                        || Model.class.isAssignableFrom(t) ? "INTEGER" : "TEXT";
                sql.append(", ").append(Model.columnName(f)).append(' ').append(kind);
            }
            db.execSQL(sql.append(')').toString());
        }
        return db;
    }

    public static void beginTransaction() {
        db(null).beginTransaction();
    }

    public static void setTransactionSuccessful() {
        db(null).setTransactionSuccessful();
    }

    public static void endTransaction() {
        db(null).endTransaction();
    }

    static String nameOf(Field f) {
        Column c = f.getAnnotation(Column.class);
        return c == null || c.name().isEmpty() ? f.getName() : c.name();
    }
}
