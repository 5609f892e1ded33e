/*
 * Declares the read, write and delete calls of one table whose rows are keyed by ID, each of which
 * may throw SQLException.
 */
package com.nd.sdp.nduc.selector.db.dao;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

/**
 * A table's reads and writes.
 */
public interface IDao<T, ID> {

    T queryForId(ID id) throws SQLException;

    /**
     * Dao.CreateOrUpdateStatus is ORMLite's result, telling whether the row was created or
     * updated.
     */
    Dao.CreateOrUpdateStatus createOrUpdate(T data) throws SQLException;

    boolean createOrUpdate(List<T> list) throws SQLException;

    int delete(T data) throws SQLException;

    int deleteById(ID id) throws SQLException;

    void deleteAll() throws SQLException;
}
