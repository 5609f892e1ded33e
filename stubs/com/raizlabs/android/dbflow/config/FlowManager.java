// Stand-in for the DBFlow ORM (com.raizlabs.android.dbflow), which no registry serves: opens each
// @Database over Android's SQLite and maps @Table models to rows by their @Column/@PrimaryKey fields.
package com.raizlabs.android.dbflow.config;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.Database;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FlowManager {
    private static Context sContext;
    private static final Map<String, SQLiteDatabase> sDatabases = new HashMap<>();
    private static final Set<Class<?>> sCreated = new HashSet<>();

    public static synchronized void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static synchronized SQLiteDatabase getWritableDatabase(String databaseName) {
        SQLiteDatabase db = sDatabases.get(databaseName);
        if (db == null) {
            if (sContext == null) {
                throw new IllegalStateException("FlowManager.init() has not been called");
            }
            db = sContext.openOrCreateDatabase(databaseName + ".db", Context.MODE_PRIVATE, null);
            sDatabases.put(databaseName, db);
        }
        return db;
    }

    public static String getTableName(Class<?> table) {
        return table.getAnnotation(Table.class).name();
    }

    /** The table's database, with the table created on first use. */
    public static synchronized SQLiteDatabase getDatabaseForTable(Class<?> table) {
        SQLiteDatabase db = getWritableDatabase(table.getAnnotation(Table.class).database().getAnnotation(Database.class).name());
        // Each table is made on its first use with CREATE TABLE IF NOT EXISTS, so a table already
        // on disk keeps its old columns. DBFlow instead creates every table when the database is
        // first opened, and it changes a schema only through versioned migrations.
        if (sCreated.add(table)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + getTableName(table) + " (");
            for (Field field : getColumns(table)) {
                PrimaryKey key = field.getAnnotation(PrimaryKey.class);
                sql.append(field.getName()).append(isText(field.getType()) ? " TEXT" : " INTEGER")
                        .append(key == null ? "" : key.autoincrement() ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY").append(',');
            }
            sql.setCharAt(sql.length() - 1, ')');
            db.execSQL(sql.toString());
        }
        return db;
    }

    public static List<Field> getColumns(Class<?> table) {
        List<Field> fields = new ArrayList<>();
        for (Field field : table.getDeclaredFields()) {
            if (field.isAnnotationPresent(Column.class) || field.isAnnotationPresent(PrimaryKey.class)) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    public static Field getPrimaryKey(Class<?> table) {
        for (Field field : getColumns(table)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        throw new IllegalArgumentException(table + " has no @PrimaryKey");
    }

    /** The model's columns; an auto-increment key is left out while it is still 0. */
    public static ContentValues toValues(Object model) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : getColumns(model.getClass())) {
                Object value = field.get(model);
                PrimaryKey key = field.getAnnotation(PrimaryKey.class);
                if (key != null && key.autoincrement() && ((Number) value).longValue() == 0) {
                    continue;
                }
                values.put(field.getName(), toSql(value));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    public static String toSql(Object value) {
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        } else if (value instanceof Boolean) {
            return (Boolean) value ? "1" : "0";
        }
        return value == null ? null : value.toString();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> T load(Class<T> table, Cursor cursor) {
        try {
            T model = table.getDeclaredConstructor().newInstance();
            for (Field field : getColumns(table)) {
                int index = cursor.getColumnIndexOrThrow(field.getName());
                Class<?> type = field.getType();
                if (cursor.isNull(index)) {
                    continue;
                } else if (type == long.class || type == Long.class) {
                    field.set(model, cursor.getLong(index));
                } else if (type == int.class || type == Integer.class) {
                    field.set(model, cursor.getInt(index));
                } else if (type == boolean.class || type == Boolean.class) {
                    field.set(model, cursor.getInt(index) != 0);
                } else if (type.isEnum()) {
                    field.set(model, Enum.valueOf((Class<Enum>) type, cursor.getString(index)));
                } else {
                    field.set(model, cursor.getString(index));
                }
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean isText(Class<?> type) {
        return type == String.class || type.isEnum();
    }
}
