/*
 * Singleton that measures the cache through CacheManager, logs the size against the limit, and
 * deletes the cache only when the size is strictly larger than the limit, so a size equal to
 * maxSize is kept. maxSize is compared directly with getTotalsize, so both must be in the same
 * unit.
 */
package com.nd.setting.ui.cachemanager;

import android.content.Context;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.ui.helper.CacheManager;

/**
 * Automatic cache clearing: counts the cache that the components report and clears it when it is
 * larger than the given size.
 */
class AutoClearCache {

    private static final AutoClearCache INSTANCE = new AutoClearCache();

    static AutoClearCache getInstance() {
        return INSTANCE;
    }

    void clearIfLargerThan(Context context, long maxSize) {
        CacheManager cacheManager = new CacheManager();
        cacheManager.getCacheInfo(context);
        Logger.d("AutoClearCache", "cache size " + cacheManager.getTotalsize() + ", limit " + maxSize);
        if (cacheManager.getTotalsize() > maxSize) {
            cacheManager.deleteCache(context);
        }
    }
}
