/*
 * Implements OrgCmp. Identity comes from UCManager, environment and context from AppFactory, plus
 * one shared HttpDao and an IOrgSync from OrgSync.Module behind a scoped provider. The constructor
 * is private, so create is the only way to build it, and OrgDagger calls it once.
 */
package com.nd.social3.org.internal.di;

import android.content.Context;
import android.util.Log;

import com.nd.ent.ILog;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.social3.org.internal.http_dao.HttpDao;
import com.nd.social3.org.internal.sync.IOrgSync;
import com.nd.social3.org.internal.sync.OrgSync;
import com.nd.social3.org.internal.sync.OrgSync$Module_GetIOrgSyncFactory;

import javax.inject.Provider;

import dagger.internal.ScopedProvider;

public final class DaggerOrgCmp implements OrgCmp {

    /**
     * Forwards every call to android.util.Log with the same tag and arguments.
     */
    private static final ILog LOG = new ILog() {
        @Override
        public void d(String tag, String msg) {
            Log.d(tag, msg);
        }

        @Override
        public void w(String tag, String msg) {
            Log.w(tag, msg);
        }

        @Override
        public void w(String tag, Throwable tr) {
            Log.w(tag, tr);
        }

        @Override
        public void w(String tag, String msg, Throwable tr) {
            Log.w(tag, msg, tr);
        }
    };

    private final Provider<IOrgSync> getIOrgSyncProvider;
    private final HttpDao httpDao = new HttpDao();

    private DaggerOrgCmp(OrgSync.Module module) {
        // ScopedProvider keeps the first object the factory returns, so every getIOrgSync call
        // yields the same sync instance.
        this.getIOrgSyncProvider = ScopedProvider.create(OrgSync$Module_GetIOrgSyncFactory.create(module));
    }

    public static OrgCmp create() {
        return new DaggerOrgCmp(new OrgSync.Module());
    }

    @Override
    public Context appContext() {
        return AppFactory.instance().getApplicationContext();
    }

    @Override
    public long getCurrentUid() {
        CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
        // 0 when nobody is logged in.
        return currentUser == null ? 0 : currentUser.getUser().getUid();
    }

    @Override
    public long getFixedTime() {
        return System.currentTimeMillis();
    }

    @Override
    public boolean isAppMigrated() {
        // parseBoolean accepts "true" in any letter case. A missing entry falls back to the
        // "false" default, and any other text also gives false.
        return Boolean.parseBoolean(AppFactory.instance().getEnvironment("sdp-migrated", "false"));
    }

    @Override
    public HttpDao getHttpDao() {
        return httpDao;
    }

    @Override
    public ILog getILog() {
        return LOG;
    }

    @Override
    public IOrgSync getIOrgSync() {
        return getIOrgSyncProvider.get();
    }
}
