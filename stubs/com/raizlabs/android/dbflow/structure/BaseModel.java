// Stand-in for the DBFlow ORM (com.raizlabs.android.dbflow), which no registry serves: a model that
// stores itself as one row of its @Table.
package com.raizlabs.android.dbflow.structure;

import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.config.FlowManager;

import java.lang.reflect.Field;

public abstract class BaseModel {

    public boolean insert() {
        long id = FlowManager.getDatabaseForTable(getClass())
                .insert(FlowManager.getTableName(getClass()), null, FlowManager.toValues(this));
        Field key = FlowManager.getPrimaryKey(getClass());
        try {
            if (id != -1 && (key.getType() == long.class || key.getType() == Long.class)) {
                key.set(this, id);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return id != -1;
    }

    public boolean update() {
        return write().update(FlowManager.getTableName(getClass()), FlowManager.toValues(this), keyWhere(), keyArgs()) > 0;
    }

    public boolean delete() {
        return write().delete(FlowManager.getTableName(getClass()), keyWhere(), keyArgs()) > 0;
    }

    private SQLiteDatabase write() {
        return FlowManager.getDatabaseForTable(getClass());
    }

    private String keyWhere() {
        return FlowManager.getPrimaryKey(getClass()).getName() + " = ?";
    }

    private String[] keyArgs() {
        try {
            return new String[]{FlowManager.toSql(FlowManager.getPrimaryKey(getClass()).get(this))};
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
