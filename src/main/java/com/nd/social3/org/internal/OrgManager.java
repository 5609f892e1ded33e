/*
 * Looks a user up in the in-memory cache, then the local database, then the server, and writes
 * whatever it finds back into the cache. The cache DAO is created once; the database DAO belongs
 * to the logged-in uid and is replaced when that uid changes.
 */
package com.nd.social3.org.internal;

import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.IOrgBaseManager;
import com.nd.social3.org.IOrgManager;
import com.nd.social3.org.OrgException;
import com.nd.social3.org.UserInfo;
import com.nd.social3.org.internal.cache.OrgCacheDao;
import com.nd.social3.org.internal.data.OrgDbDao;
import com.nd.social3.org.internal.data.OrgDbDaoUnavailable;
import com.nd.social3.org.internal.di.OrgCmp;
import com.nd.social3.org.internal.di.OrgDagger;

/**
 * 通讯录服务：缓存、本地库（已迁移的应用才有同步的库）、服务端，依次查询
 */
public final class OrgManager implements IOrgManager {

    public static final OrgManager instance = new OrgManager();

    private OrgCacheDao mCacheDao;
    private OrgDbDao mDbDao;

    private OrgManager() {
    }

    @Override
    public UserInfo getUserInfo(long uid) throws OrgException, DaoException {
        OrgCmp orgCmp = OrgDagger.instance.getOrgCmp();
        // 0 is passed as the node argument, which OrgDbDao ignores.
        UserInfo userInfo = cacheDao().getUserInfo(0, uid);
        if (userInfo == null) {
            userInfo = dbDao(orgCmp).getUserInfo(0, uid);
        }
        if (userInfo == null) {
            userInfo = orgCmp.getHttpDao().getUserInfo(0, uid);
            // A user fetched from the server is also passed to the sync's updateUser.
            orgCmp.getIOrgSync().updateUser(userInfo);
        }
        cacheDao().saveOrUpdateUser(userInfo);
        return userInfo;
    }

    /**
     * Synchronized so that concurrent lookups share a single cache DAO.
     */
    private synchronized OrgCacheDao cacheDao() {
        if (mCacheDao == null) {
            mCacheDao = new OrgCacheDao();
        }
        return mCacheDao;
    }

    private synchronized IOrgBaseManager dbDao(OrgCmp orgCmp) {
        // Apps that have not migrated get OrgDbDaoUnavailable.instance() instead of a database
        // DAO.
        if (!orgCmp.isAppMigrated()) {
            return OrgDbDaoUnavailable.instance();
        }
        // For example, the DAO built for uid 100 is dropped when uid 200 logs in, so a new login
        // never reuses the previous uid's DAO.
        if (mDbDao == null || mDbDao.getCurrentUid() != orgCmp.getCurrentUid()) {
            mDbDao = new OrgDbDao(orgCmp.getCurrentUid());
        }
        return mDbDao;
    }
}
