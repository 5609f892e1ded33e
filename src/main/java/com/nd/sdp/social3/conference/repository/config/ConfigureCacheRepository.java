/*
 * Wraps ConfigureBizRepository and memoises two lookups in LruCaches that belong to each instance
 * and hold up to ten entries apiece. One caches the activity-center config, keyed by component
 * plus app id. The other caches the web host URL, keyed by a fixed prefix plus app id. Every other
 * method forwards straight through, so only their force flags decide whether fresh data is
 * fetched. Cached entries leave only through least-recently-used eviction; nothing in this class
 * clears them.
 */
package com.nd.sdp.social3.conference.repository.config;

import android.text.TextUtils;
import android.util.LruCache;

import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.sdp.social3.conference.entity.ActCenterConfig;
import com.nd.sdp.social3.conference.entity.ActType;
import com.nd.sdp.social3.conference.entity.BannerEntity;
import com.nd.sdp.social3.conference.entity.Configure;
import com.nd.sdp.social3.conference.entity.RemindConfig;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public class ConfigureCacheRepository implements IConfigureBiz {

    private IConfigureBiz mHttpRepository;
    private LruCache<String,ActCenterConfig> mConfigCache;
    private LruCache<String,String> mWebHostCache;
    /**
     * Prefix for web-host cache keys. It keeps those keys in a form built from this constant and
     * the app id.
     */
    private static final String WEB_HOST_KEY_PER="web_host_pre";

    public ConfigureCacheRepository() {
        mHttpRepository =  new ConfigureBizRepository();
        mConfigCache = new LruCache<>(10);
        mWebHostCache = new LruCache<>(10);
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    @Override
    public Configure getConfigure(final String appId, final boolean force, final String scopeType, final String scopeId) throws DaoException {

        return mHttpRepository.getConfigure(appId, force, scopeType, scopeId);
    }

    @Override
    public List<ActType> getActTypes(final String appId, final boolean force, final String scopeType, final String scopeId) throws DaoException {

        return mHttpRepository.getActTypes(appId, force, scopeType, scopeId);
    }

    @Override
    public String getActTypeName(final String appId, final String typeId) throws DaoException {
        return mHttpRepository.getActTypeName(appId, typeId);
    }

    @Override
    public RemindConfig getRemindConfig(final String appId, final boolean force) throws DaoException {

        return mHttpRepository.getRemindConfig(appId, force);
    }

    @Override
    public RemindConfig updateRemindConfig(final String appId, final RemindConfig remindConfig) throws DaoException {

        return mHttpRepository.updateRemindConfig(appId, remindConfig);
    }

    @Override
    public List<BannerEntity> getBanners(final String appId, final boolean force) throws DaoException {
        return mHttpRepository.getBanners(appId, force);
    }

    @Override
    public ActCenterConfig getActCenterConfig(String appId, String bizComponent) throws DaoException {
        // The key is bizComponent with appId appended when appId is non-empty. Component "meeting"
        // with app "42" gives "meeting42". An empty or null appId leaves just "meeting", so every
        // app-less call for that component shares one entry.
        String actKey=bizComponent;
        if (!TextUtils.isEmpty(appId)){
            actKey += appId;
        }
        ActCenterConfig config = mConfigCache.get(actKey);
        // On a miss, the value is fetched once and stored. A later call with the same key returns
        // the stored object without a request, until eviction pushes it out.
        if (config==null){
            config = mHttpRepository.getActCenterConfig(appId,bizComponent);
            mConfigCache.put(actKey,config);
        }
        return config;
    }

    @Override
    public String getWebUrl(String appId) throws DaoException {
        // Example: appId "42" yields the key "web_host_pre42", while an empty appId uses the bare
        // prefix, one shared entry.
        String webkey=WEB_HOST_KEY_PER;
        if (!TextUtils.isEmpty(appId)){
            webkey += appId;
        }
        String webUrl = mWebHostCache.get(webkey);
        // A miss is tested by emptiness rather than by null. An empty URL stored earlier is
        // therefore requested again on every call instead of being served from the cache.
        if (TextUtils.isEmpty(webUrl)){
            webUrl = mHttpRepository.getWebUrl(appId);
            mWebHostCache.put(webkey,webUrl);
        }
        return webUrl;
    }
}
