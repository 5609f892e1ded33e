/*
 * Points a CacheDao at a my-page list address chosen by page name and leaves the caching and
 * loading to CacheDao.
 */
package com.nd.android.pagesdk.dao;

import com.nd.android.pagesdk.PageManager;
import com.nd.android.pagesdk.bean.PageInfo;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.model.DataSourceDefine;

/**
 * A my-page's list by the page's name ("mypage" for one's own, "otherpage" for another user's).
 */
public class PageInfoCacheDao extends CacheDao<PageInfo> {

    private final String mPageName;

    public PageInfoCacheDao(String pageName) {
        mPageName = pageName;
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        // The detail define takes this page name's list address as its API.
        return super.getDefaultDetailDefine().withApi(getResourceUri());
    }

    @Override
    protected String getResourceUri() {
        // Rebuilt from PageManager on each call; "mypage" gives the base address followed by
        // "/pages/mypage".
        return PageManager.getInstance().pageUrl(mPageName);
    }
}
