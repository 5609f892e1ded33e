/*
 * Points a CacheDao at one user's page-head address and leaves the caching and loading to
 * CacheDao.
 */
package com.nd.android.pagesdk.dao;

import com.nd.android.pagesdk.PageManager;
import com.nd.android.pagesdk.bean.PageHeaderInfo;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.model.DataSourceDefine;

/**
 * The head of a user's my-page.
 */
public class PageHeaderCacheDao extends CacheDao<PageHeaderInfo> {

    private final long mUid;

    public PageHeaderCacheDao(long uid) {
        mUid = uid;
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        // The detail define takes this uid's head address as its API.
        return super.getDefaultDetailDefine().withApi(getResourceUri());
    }

    @Override
    protected String getResourceUri() {
        // Rebuilt from PageManager on each call, so the current environment and custom header
        // address apply.
        return PageManager.getInstance().pageHeaderUrl(mUid);
    }
}
