// Stand-in for the DBFlow ORM (com.raizlabs.android.dbflow), which no registry serves: SELECT * FROM a table.
package com.raizlabs.android.dbflow.sql.language;

public class Select {

    public <T> From<T> from(Class<T> table) {
        return new From<>(table, false);
    }
}
