/*
 * Wraps an ORMLite RuntimeExceptionDao and forwards single-record queries, saves and deletes to
 * it. The list save runs each element's single-record save on one read-write connection inside a
 * savepoint, so the whole batch is either committed together or rolled back together.
 */
package com.nd.sdp.nduc.selector.db.dao;

import android.support.annotation.NonNull;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.DatabaseConnection;
import com.nd.sdp.imapp.fix.ImAppFix;

import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.List;

/**
 * 公共Dao
 */

public abstract class BaseDao<T, ID> implements IDao<T, ID> {
    private static final String TAG = BaseDao.class.getSimpleName();
    /**
     * Set once in the constructor and shared with subclasses, which build their own queries on it
     * directly.
     */
    protected final RuntimeExceptionDao<T, ID> mDao;

    public BaseDao(@NonNull RuntimeExceptionDao<T, ID> dao) {
        mDao = dao;
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    public RuntimeExceptionDao<T, ID> getDao() {
        return mDao;
    }

    @Override
    public T queryForId(ID id) throws SQLException {
        return mDao.queryForId(id);
    }

    @Override
    public Dao.CreateOrUpdateStatus createOrUpdate(T data) throws SQLException {
        return mDao.createOrUpdate(data);
    }

    @Override
    public boolean createOrUpdate(List<T> list) throws SQLException {
        if (list == null || list.size() == 0) {
            return false;
        }
        DatabaseConnection adc = mDao.getConnectionSource().getReadWriteConnection(mDao.getTableName());
        Savepoint sp = null;
        boolean autoCommit = true;
        boolean committed = false;
        try {
            // Read before the savepoint, which itself opens a transaction.
            autoCommit = mDao.isAutoCommit(adc);
            sp = adc.setSavePoint("create_or_update_" + list.hashCode());
            mDao.setAutoCommit(adc, false);
            for (T data : list) {
                createOrUpdate(data);
            }
            adc.commit(sp);
            committed = true;
            return true;
        } finally {
            try {
                if (!committed && sp != null) {
                    adc.rollback(sp);
                }
                mDao.setAutoCommit(adc, autoCommit);
            } finally {
                // Nested so the connection is released even when the rollback or restoring
                // auto-commit throws.
                mDao.getConnectionSource().releaseConnection(adc);
            }
        }
    }

    @Override
    public int delete(T data) throws SQLException {
        return mDao.delete(data);
    }

    @Override
    public int deleteById(ID id) throws SQLException {
        return mDao.deleteById(id);
    }

    @Override
    public void deleteAll() throws SQLException {
        mDao.deleteBuilder().delete();
    }

}
