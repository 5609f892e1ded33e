// Stand-in for the DBFlow ORM (com.raizlabs.android.dbflow), which no registry serves: a SELECT or
// DELETE on one table, with AND-ed conditions whose values are bound as parameters.
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.ArrayList;
import java.util.List;

public class From<T> {
    private final Class<T> mTable;
    private final boolean mDelete;
    private Operator<?>[] mConditions = new Operator<?>[0];

    From(Class<T> table, boolean delete) {
        mTable = table;
        mDelete = delete;
    }

    public From<T> where(Operator<?>... conditions) {
        mConditions = conditions;
        return this;
    }

    public List<T> queryList() {
        List<T> models = new ArrayList<>();
        // Rows come ordered by the primary key here, while DBFlow adds no ORDER BY unless one is
        // asked for. querySingle therefore loads every match and takes the lowest key, where
        // DBFlow limits the query to one row.
        try (Cursor cursor = FlowManager.getDatabaseForTable(mTable).query(FlowManager.getTableName(mTable), null,
                clause(mConditions, " AND "), args(mConditions), null, null, FlowManager.getPrimaryKey(mTable).getName())) {
            while (cursor.moveToNext()) {
                models.add(FlowManager.load(mTable, cursor));
            }
        }
        return models;
    }

    public T querySingle() {
        List<T> models = queryList();
        return models.isEmpty() ? null : models.get(0);
    }

    public void execute() {
        if (mDelete) {
            FlowManager.getDatabaseForTable(mTable).delete(FlowManager.getTableName(mTable), clause(mConditions, " AND "), args(mConditions));
        }
    }

    static String clause(Operator<?>[] operators, String separator) {
        if (operators.length == 0) {
            return null;
        }
        StringBuilder sql = new StringBuilder();
        for (Operator<?> operator : operators) {
            sql.append(sql.length() == 0 ? "" : separator).append(operator.columnName()).append(' ').append(operator.operation()).append(" ?");
        }
        return sql.toString();
    }

    static String[] args(Operator<?>[] operators) {
        String[] args = new String[operators.length];
        for (int i = 0; i < operators.length; i++) {
            args[i] = FlowManager.toSql(operators[i].value());
        }
        return operators.length == 0 ? null : args;
    }
}
