package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for ActiveAndroid (an ORM no registry serves): SELECT over a model's table with a where clause. */
public final class Select {

    public <T extends Model> From<T> from(Class<T> type) {
        return new From<>(type);
    }

    public static final class From<T extends Model> {
        private final Class<T> mType;
        private final StringBuilder mWhere = new StringBuilder();
        private final List<String> mArgs = new ArrayList<>();

        From(Class<T> type) {
            mType = type;
        }

        public From<T> where(String clause, Object... args) {
            mWhere.append(mWhere.length() == 0 ? "" : " AND ").append('(').append(clause).append(')');
            for (Object a : args) {
                mArgs.add(a instanceof Enum ? ((Enum<?>) a).name() : a instanceof Boolean ? ((Boolean) a ? "1" : "0") : String.valueOf(a));
            }
            return this;
        }

        private Cursor query(String limit) {
            return com.activeandroid.ActiveAndroid.db(mType).query(Model.tableName(mType), null, mWhere.length() == 0 ? null : mWhere.toString(),
                    mArgs.toArray(new String[0]), null, null, null, limit);
        }

        public List<T> execute() {
            return Model.read(mType, query(null));
        }

        public T executeSingle() {
            List<T> list = Model.read(mType, query("1"));
            return list.isEmpty() ? null : list.get(0);
        }

        public boolean exists() {
            return !Model.read(mType, query("1")).isEmpty();
        }
    }
}
