package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for ActiveAndroid (an ORM no registry serves): a row of the model's table. */
public abstract class Model {
    private Long mId;

    public final Long getId() {
        return mId;
    }

    public final Long save() {
        Class<?> type = getClass();
        ContentValues values = new ContentValues();
        try {
            for (Field f : columns(type)) {
                Object v = f.get(this);
                String name = columnName(f);
                if (v == null) {
                    values.putNull(name);
                } else if (f.getAnnotation(Column.class).isJsonText()) {
                    values.put(name, new com.google.gson.Gson().toJson(v));
                } else if (v instanceof Model) {
                    values.put(name, ((Model) v).getId());
                } else if (v instanceof Boolean) {
                    values.put(name, (Boolean) v ? 1 : 0);
                } else if (v instanceof Number) {
                    if (v instanceof Double || v instanceof Float) {
                        values.put(name, ((Number) v).doubleValue());
                    } else {
                        values.put(name, ((Number) v).longValue());
                    }
                } else if (v instanceof Enum) {
                    values.put(name, ((Enum<?>) v).name());
                } else {
                    values.put(name, v.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        // Unlike the library, save and delete neither notify the content resolver of the change
        // nor update a cache of loaded models.
        if (mId == null) {
            mId = ActiveAndroid.db(type).insert(tableName(type), null, values);
        } else {
            ActiveAndroid.db(type).update(tableName(type), values, idName(type) + " = ?", new String[]{String.valueOf(mId)});
        }
        return mId;
    }

    public final void delete() {
        delete(getClass(), mId);
    }

    public static void delete(Class<? extends Model> type, long id) {
        ActiveAndroid.db(type).delete(tableName(type), idName(type) + " = ?", new String[]{String.valueOf(id)});
    }

    protected final <T extends Model> List<T> getMany(Class<T> type, String foreignKey) {
        return new Select().from(type).where(foreignKey + " = ?", getId()).execute();
    }

    public static <T extends Model> List<T> read(Class<T> type, Cursor c) {
        List<T> list = new ArrayList<>();
        try {
            while (c.moveToNext()) {
                // A new instance is built for every row: the library hands back its cached
                // instance for an id it has already loaded, so two reads of one row give one
                // object there but two objects here.
                T m = type.getDeclaredConstructor().newInstance();
                ((Model) m).mId = c.getLong(c.getColumnIndexOrThrow(idName(type)));
                for (Field f : columns(type)) {
                    int i = c.getColumnIndex(columnName(f));
                    if (i < 0 || c.isNull(i)) continue;
                    Class<?> t = f.getType();
                    Column col = f.getAnnotation(Column.class);
                    if (col.isJsonText()) f.set(m, new com.google.gson.Gson().fromJson(c.getString(i), col.element() == Object.class
                            ? f.getGenericType() : com.google.gson.reflect.TypeToken.getParameterized(col.collection(), col.element()).getType()));
                    else if (t == String.class) f.set(m, c.getString(i));
                    else if (t == int.class || t == Integer.class) f.set(m, c.getInt(i));
                    else if (t == long.class || t == Long.class) f.set(m, c.getLong(i));
                    else if (t == boolean.class || t == Boolean.class) f.set(m, c.getInt(i) != 0);
                    else if (t == double.class || t == Double.class) f.set(m, c.getDouble(i));
                    else if (t == float.class || t == Float.class) f.set(m, c.getFloat(i));
                    else if (t.isEnum()) f.set(m, Enum.valueOf((Class) t, c.getString(i)));
                    else if (Model.class.isAssignableFrom(t)) f.set(m, new Select().from((Class<? extends Model>) t)
                            .where(idName(t) + " = ?", c.getLong(i)).executeSingle());
                }
                list.add(m);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            c.close();
        }
        return list;
    }

    public static String tableName(Class<?> type) {
        return type.getAnnotation(Table.class).name();
    }

    public static String idName(Class<?> type) {
        return type.getAnnotation(Table.class).id();
    }

    static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(Column.class)) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    static String columnName(Field f) {
        return ActiveAndroid.nameOf(f);
    }
}
