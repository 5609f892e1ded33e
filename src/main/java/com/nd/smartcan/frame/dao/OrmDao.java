/*
 * Subclasses supply the ORMLite runtime DAO and the lookup by id; insert builds on that DAO.
 */
package com.nd.smartcan.frame.dao;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * A DAO of one entity type in the app's ORM database.
 */
public abstract class OrmDao<T, ID> {

    public abstract RuntimeExceptionDao<T, ID> getRuntimeExceptionDao();

    public abstract T queryForId(ID id);

    /** Inserts the items in one transaction; with update, an item whose id is stored replaces it. */
    public void insert(final List<T> list, final boolean update) throws SQLException {
        final RuntimeExceptionDao<T, ID> dao = getRuntimeExceptionDao();
        try {
            // callBatchTasks runs all the creates as one batch, so a failing item stops the rest.
            dao.callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() {
                    for (T item : list) {
                        if (update) {
                            dao.createOrUpdate(item);
                        } else {
                            dao.create(item);
                        }
                    }
                    return null;
                }
            });
        } catch (RuntimeException e) {
            // RuntimeExceptionDao wraps SQLExceptions in RuntimeExceptions; unwrapping the cause
            // lets callers see the checked SQLException, and other runtime failures pass
            // unchanged.
            if (e.getCause() instanceof SQLException) {
                throw (SQLException) e.getCause();
            }
            throw e;
        }
    }
}
