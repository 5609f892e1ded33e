package com.nd.hy.android.sdp.qa.service.cacheDao;

/**
 * 列表缓存开关
 */
public class CacheDaoConfig {

    private static final CacheDaoConfig INSTANCE = new CacheDaoConfig();

    private boolean mCacheDaoEnable = true;

    public static CacheDaoConfig INSTANCE() {
        return INSTANCE;
    }

    public boolean isCacheDaoEnable() {
        return mCacheDaoEnable;
    }

    public void setCacheDaoEnable(boolean cacheDaoEnable) {
        mCacheDaoEnable = cacheDaoEnable;
    }
}
