// Stand-in for the DBFlow ORM (com.raizlabs.android.dbflow), which no registry serves: a column of a
// table, as the generated *_Table classes name it.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Operator;

public class Property<T> {
    private final String mName;

    public Property(Class<?> table, String columnName) {
        mName = columnName;
    }

    public Operator<T> eq(T value) {
        return new Operator<>(mName, "=", value);
    }

    public Operator<T> notEq(T value) {
        return new Operator<>(mName, "!=", value);
    }
}
