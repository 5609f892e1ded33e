/*
 * Gives ORMLite-backed DAOs a lazily created RuntimeExceptionDao for their entity type, plus a
 * single-row upsert and a whole-table clear built on it. The entity class is read through
 * ReflectHelper from the subclass's generic superclass, and the database helper comes from
 * OrmHandler, which must be ready before any query runs.
 */
package com.nd.sdp.android.gaming.model.local.dao;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.table.TableUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.ReflectHelper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.dao.OrmDao;
import com.nd.smartcan.frame.orm.OrmDatabaseHelper;
import com.nd.smartcan.frame.orm.OrmHandler;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseDao<T, ID> extends OrmDao<T, ID> {

    /**
     * Cached after the first successful lookup. It stays null while no database helper is
     * available, so the lookup is tried again on the next call.
     */
    protected  RuntimeExceptionDao<T, ID>  mRuntimeExceptionDao;

    public BaseDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public RuntimeExceptionDao<T, ID> getRuntimeExceptionDao() {
        if (mRuntimeExceptionDao == null) {
            // Index 0 selects the first type argument, T, as bound by the concrete subclass.
            Class<T> wantClass = (Class<T>) ReflectHelper.getSuperClassGenericType(getClass(), 0);
            OrmDatabaseHelper ormDatabaseHelper = OrmHandler.getOrmDatabaseHelper();
            if (ormDatabaseHelper != null) {
                mRuntimeExceptionDao = ormDatabaseHelper.registerOrmClass(wantClass);
            }else{
                Logger.e("OrmDao", "获取数据库句柄为null，可能是没有发现相应的注解类");
            }
        }
        return mRuntimeExceptionDao;
    }

    /**
     * 根据主键id获取数据
     * @param id id值
     * @return 泛型dto
     */
    @Override
    public T queryForId(ID id) {
        // Goes straight through the lazy getter, so a missing database helper surfaces here as a
        // NullPointerException.
        return getRuntimeExceptionDao().queryForId(id);
    }

    /**
     * 单条数据插入或者更新
     *
     * @param dto 需要插入或者更新的dto
     * @return 插入或更新成功返回true
     * @throws SQLException
     */
    public boolean insertOrUpdate(T dto) throws SQLException {
        if (dto == null) {
            throw new IllegalArgumentException("OrmDao insert 的参数是null");
        }
        // The one-element list lets a single row go through the inherited batch insert.
        List<T> list = new ArrayList<T>();
        list.add(dto);
        try {
            insert(list, true);
        } catch (SQLException exception) {
            throw exception;
        }
        // Returns true whenever insert returns without throwing.
        return true;
    }

    public int deleteAll() throws SQLException {
        Class<T> wantClass = (Class<T>) ReflectHelper.getSuperClassGenericType(getClass(), 0);
        // Clears the table through the helper's connection source rather than through the cached
        // dao, and returns the row count that TableUtils reports.
        int clearRows = TableUtils.clearTable(OrmHandler.getOrmDatabaseHelper().getConnectionSource(), wantClass);
        return clearRows;
    }
}
