/*
 * Shared switch for list caching; isCacheDaoEnable always returns true.
 */
package com.nd.hy.android.sdp.qa.service.cacheDao;

/**
 * 列表缓存开关：列表请求失败时给出上次的结果
 */
public class CacheDaoConfig {

    private static final CacheDaoConfig INSTANCE = new CacheDaoConfig();

    public static CacheDaoConfig INSTANCE() {
        return INSTANCE;
    }

    public boolean isCacheDaoEnable() {
        return true;
    }
}
