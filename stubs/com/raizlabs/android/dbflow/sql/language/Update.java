// Stand-in for the DBFlow ORM (com.raizlabs.android.dbflow), which no registry serves: an UPDATE of
// the rows that match every condition; values are bound as parameters.
package com.raizlabs.android.dbflow.sql.language;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.FlowManager;

public class Update<T> {
    private final Class<T> mTable;
    private Operator<?>[] mValues = new Operator<?>[0];
    private Operator<?>[] mConditions = new Operator<?>[0];

    public Update(Class<T> table) {
        mTable = table;
    }

    public Update<T> set(Operator<?>... values) {
        mValues = values;
        return this;
    }

    public Update<T> where(Operator<?>... conditions) {
        mConditions = conditions;
        return this;
    }

    public void query() {
        ContentValues values = new ContentValues();
        for (Operator<?> value : mValues) {
            values.put(value.columnName(), FlowManager.toSql(value.value()));
        }
        FlowManager.getDatabaseForTable(mTable).update(FlowManager.getTableName(mTable), values,
                From.clause(mConditions, " AND "), From.args(mConditions));
    }
}
