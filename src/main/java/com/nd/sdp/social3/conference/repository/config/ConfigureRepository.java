/*
 * Implements IConfigure, the variant without an app id, by calling ConfigureHttpService with an
 * empty string as appId in every method. No cache sits in between, so each call issues the
 * service's requests. Force flags and scope values pass through unchanged.
 */
package com.nd.sdp.social3.conference.repository.config;

import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.sdp.social3.conference.entity.ActType;
import com.nd.sdp.social3.conference.entity.BannerEntity;
import com.nd.sdp.social3.conference.entity.Configure;
import com.nd.sdp.social3.conference.entity.RemindConfig;
import com.nd.sdp.social3.conference.repository.Repository;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * 模块配置
 */
public class ConfigureRepository extends Repository implements IConfigure {

    /**
     * Holds a ConfigureHttpService directly, so repeated calls are never answered from memory.
     */
    private IConfigureBiz mCacheService;

    public ConfigureRepository() {
        mCacheService = new ConfigureHttpService();
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    @Override
    public Configure getConfigure(final boolean force, final String scopeType, final String scopeId) throws DaoException {

        // The empty appId is passed as-is; what an empty id selects is left to the DAO behind the
        // service.
        return mCacheService.getConfigure("", force, scopeType, scopeId);
    }

    @Override
    public List<ActType> getActTypes(final boolean force, final String scopeType, final String scopeId) throws DaoException {

        return mCacheService.getActTypes("", force, scopeType, scopeId);
    }

    @Override
    public String getActTypeName(final String typeId) throws DaoException {
        // Reloads every page of types on each call, then matches typeId. An unknown or null id
        // gives an empty string.
        return mCacheService.getActTypeName("", typeId);
    }

    @Override
    public RemindConfig getRemindConfig(final boolean force) throws DaoException {

        return mCacheService.getRemindConfig("", force);
    }

    @Override
    public RemindConfig updateRemindConfig(final RemindConfig remindConfig) throws DaoException {

        return mCacheService.updateRemindConfig("", remindConfig);
    }

    @Override
    public List<BannerEntity> getBanners(final boolean force) throws DaoException {
        return mCacheService.getBanners("",force);
    }
}
