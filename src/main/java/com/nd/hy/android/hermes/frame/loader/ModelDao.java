/*
 * Stores and fetches the data a criteria picks. ActiveAndroid model types go to their table, and
 * any other type goes to a process-wide map keyed by type name, where clause and parameters. Every
 * update, whether it saves, replaces or clears, then calls each registered listener with no
 * arguments, so listeners query again to see the new data. The map and the listener list are
 * static, so all DAOs share them for the life of the process.
 */
package com.nd.hy.android.hermes.frame.loader;

import com.activeandroid.Model;
import com.activeandroid.query.Select;
import com.nd.hy.android.hermes.frame.loader.util.ProviderCriteria;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The local copy of the data that a criteria picks: a table row for an ActiveAndroid model,
 * else the last value kept for this type and criteria while the app runs. Loaders hear of each
 * update.
 */
public class ModelDao<T> {

    /** Told of every update. */
    public interface OnUpdateListener {
        void onUpdate();
    }

    /**
     * A ConcurrentHashMap refuses null values, which is why update removes the key for null data
     * instead of putting null.
     */
    private static final Map<String, Object> sValues = new ConcurrentHashMap<>();
    private static final List<OnUpdateListener> sListeners = new CopyOnWriteArrayList<>();

    private final Class<?> mType;
    private final ProviderCriteria mCriteria;

    public ModelDao(Class<?> type, ProviderCriteria criteria) {
        mType = type;
        mCriteria = criteria;
    }

    @SuppressWarnings("unchecked")
    public T query() {
        // For a model type the first row matching the criteria is returned, or null when none
        // matches.
        if (Model.class.isAssignableFrom(mType)) {
            return (T) new Select().from((Class<? extends Model>) mType)
                    .where(mCriteria.getWhereClause(), (Object[]) mCriteria.getWhereParams()).executeSingle();
        }
        // The stored copy itself is returned, so every query for the same key gets the same
        // object.
        return (T) sValues.get(key());
    }

    @SuppressWarnings("unchecked")
    public void update(T data) {
        // Null data for a model type clears its matching rows, so a model read is emptied the same
        // way a map entry is.
        if (data instanceof Model || (data == null && Model.class.isAssignableFrom(mType))) {
            // Every matching row is deleted before the new one is saved, so afterwards the
            // criteria picks only the saved row, provided that row matches it.
            for (Model old : new Select().from((Class<? extends Model>) mType)
                    .where(mCriteria.getWhereClause(), (Object[]) mCriteria.getWhereParams()).execute()) {
                old.delete();
            }
            if (data != null) {
                ((Model) data).save();
            }
        } else if (data == null) {
            sValues.remove(key());
        } else {
            sValues.put(key(), copy(data));
        }
        // Listeners run on the caller's thread in order of registration; the copy-on-write list
        // lets a listener unregister itself during this loop.
        for (OnUpdateListener listener : sListeners) {
            listener.onUpdate();
        }
    }

    /**
     * What a table would keep: a copy of a serializable value, so that the caller's object and the
     * one that loaders hand on are not one and the same.
     */
    private static Object copy(Object data) {
        // A value that is not Serializable is kept as is and stays shared with the caller.
        if (!(data instanceof Serializable)) {
            return data;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(data);
            out.close();
            return new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        } catch (IOException | ClassNotFoundException e) {
            // If serialization fails, the original object is kept and stays shared with the
            // caller.
            return data;
        }
    }

    public static void registerListener(OnUpdateListener listener) {
        sListeners.add(listener);
    }

    public static void unregisterListener(OnUpdateListener listener) {
        sListeners.remove(listener);
    }

    private String key() {
        // A ServerTime with addEq("id", 5) gives
        // "com.nd.hy.android.exercise.exam.data.ServerTime|id = ?|5"; two DAOs with the same type
        // and criteria share one entry.
        StringBuilder key = new StringBuilder(mType.getName()).append('|').append(mCriteria.getWhereClause());
        for (String param : mCriteria.getWhereParams()) {
            key.append('|').append(param);
        }
        return key.toString();
    }
}
