/*
 * Implements IConfigureBiz by passing every call, with its arguments unchanged, to a
 * ConfigureHttpService created in the constructor. Each method's result, exceptions and force
 * handling are therefore exactly those of that service. Nothing is cached or transformed here;
 * ConfigureCacheRepository wraps this class and memoises two of its calls.
 */
package com.nd.sdp.social3.conference.repository.config;

import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.sdp.social3.conference.entity.ActCenterConfig;
import com.nd.sdp.social3.conference.entity.ActType;
import com.nd.sdp.social3.conference.entity.BannerEntity;
import com.nd.sdp.social3.conference.entity.Configure;
import com.nd.sdp.social3.conference.entity.RemindConfig;
import com.nd.sdp.social3.conference.repository.Repository;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * 模块配置-业务
 */
public class ConfigureBizRepository extends Repository implements IConfigureBiz {

    /**
     * Assigned only in the constructor, to a ConfigureHttpService, and read by every method. Each
     * call therefore runs that service's requests, and this class keeps no data of its own between
     * calls.
     */
    private IConfigureBiz mHttpService;

    public ConfigureBizRepository() {
        mHttpService = new ConfigureHttpService();
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    @Override
    public Configure getConfigure(final String appId, final boolean force, final String scopeType, final String scopeId) throws DaoException {

        return mHttpService.getConfigure(appId, force, scopeType, scopeId);
    }

    @Override
    public List<ActType> getActTypes(final String appId, final boolean force, final String scopeType, final String scopeId) throws DaoException {

        return mHttpService.getActTypes(appId, force, scopeType, scopeId);
    }

    /**
     * Forwarded as-is. The service answers by loading every page of activity types and then
     * searching them, so one call costs as many requests as getActTypes.
     */
    @Override
    public String getActTypeName(final String appId, final String typeId) throws DaoException {
        return mHttpService.getActTypeName(appId,typeId);
    }

    @Override
    public RemindConfig getRemindConfig(final String appId, final boolean force) throws DaoException {

        return mHttpService.getRemindConfig(appId, force);
    }

    @Override
    public RemindConfig updateRemindConfig(final String appId, final RemindConfig remindConfig) throws DaoException {

        return mHttpService.updateRemindConfig(appId, remindConfig);
    }

    @Override
    public List<BannerEntity> getBanners(final String appId, final boolean force) throws DaoException {
        return mHttpService.getBanners(appId, force);
    }

    /**
     * Not memoised at this level; repeated calls with the same arguments repeat the request unless
     * ConfigureCacheRepository sits in front.
     */
    @Override
    public ActCenterConfig getActCenterConfig(String appId, String bizComponent) throws DaoException{
        return mHttpService.getActCenterConfig(appId,bizComponent);
    }

    @Override
    public String getWebUrl(String appId) throws DaoException {
        return mHttpService.getWebUrl(appId);
    }
}
