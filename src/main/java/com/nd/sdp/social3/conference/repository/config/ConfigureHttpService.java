/*
 * Implements IConfigureBiz by creating a fresh DAO for each call and forwarding to it, so no state
 * is held between calls. The two list methods page through results fifty at a time and join the
 * pages into one list. getActTypeName builds on getActTypes and searches its result. The force and
 * scope values are passed to the DAOs unchanged.
 */
package com.nd.sdp.social3.conference.repository.config;

import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.sdp.social3.conference.entity.ActCenterConfig;
import com.nd.sdp.social3.conference.entity.ActType;
import com.nd.sdp.social3.conference.entity.BannerEntity;
import com.nd.sdp.social3.conference.entity.Configure;
import com.nd.sdp.social3.conference.entity.RemindConfig;
import com.nd.sdp.social3.conference.repository.http.dao.ActCfgCenterDao;
import com.nd.sdp.social3.conference.repository.http.dao.ActTypeListDao;
import com.nd.sdp.social3.conference.repository.http.dao.BannerDao;
import com.nd.sdp.social3.conference.repository.http.dao.ConfigureDao;
import com.nd.sdp.social3.conference.repository.http.dao.RemindConfigDao;
import com.nd.sdp.social3.conference.repository.http.protal.GetPortalWebHostDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

public class ConfigureHttpService implements IConfigureBiz {

    /**
     * Page size for both paged queries. A page shorter than this marks the last one, so changing
     * it changes how many requests a full list needs.
     */
    private static final int DEFAULT_LIMIT = 50;

    public ConfigureHttpService() {
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    @Override
    public Configure getConfigure(final String appId, final boolean force, final String scopeType, final String scopeId) throws DaoException {

        ConfigureDao configureDao = new ConfigureDao();
        return configureDao.get(appId, force, scopeType, scopeId);
    }

    @Override
    public List<ActType> getActTypes(final String appId, final boolean force, final String scopeType, final String scopeId) throws DaoException {

        ActTypeListDao actTypeListDao = new ActTypeListDao();
        List<ActType> actTypeList = new ArrayList<>();
        // Paging trace: 120 types arrive as pages of 50, 50 and 20, and the short third page ends
        // the loop after three requests. With exactly 100 types, the third request returns an
        // empty page, and its size of 0 ends the loop.
        int offset = 0;
        while (true) {
            List<ActType> items = actTypeListDao.query(appId, offset, DEFAULT_LIMIT, true, force, scopeType, scopeId);

            // A null page stops paging and returns whatever earlier pages collected, possibly an
            // empty list. The result is never null.
            if(items == null) {
                return actTypeList;
            }

            actTypeList.addAll(items);
            if(items.size() < DEFAULT_LIMIT) {
                break;
            }

            offset += DEFAULT_LIMIT;
        }
        return actTypeList;
    }

    @Override
    public String getActTypeName(final String appId, final String typeId) throws DaoException {
        // Always fetches unforced, with empty scope strings, whatever scope the caller uses
        // elsewhere. The list returned is never null, so only a null typeId takes the early exit.
        List<ActType> typeList = this.getActTypes(appId, false, "","");
        if (typeList==null || typeId==null){
            return "";
        }
        for (ActType item : typeList){
            if (typeId.equals(item.getId())){
                return item.getName();
            }
        }
        // An empty string, not null, covers both a null typeId and an id with no matching type. If
        // ids repeat, the first match in page order wins.
        return "";
    }

    @Override
    public RemindConfig getRemindConfig(final String appId, final boolean force) throws DaoException {
        RemindConfigDao remindConfigDao = new RemindConfigDao();
        return remindConfigDao.get(appId, force);
    }

    @Override
    public RemindConfig updateRemindConfig(final String appId, final RemindConfig remindConfig) throws DaoException {
        RemindConfigDao remindConfigDao = new RemindConfigDao();
        return remindConfigDao.update(appId, remindConfig);
    }

    @Override
    public List<BannerEntity> getBanners(String appId, boolean force) throws DaoException {
        BannerDao bannerDao = new BannerDao();

        List<BannerEntity> bannerList = new ArrayList<>();
        int offset = 0;
        while (true) {
            // Same paging and null-page rule as getActTypes, but without scope arguments.
            List<BannerEntity> items = bannerDao.query(appId,offset, DEFAULT_LIMIT,true, force);
            if(items == null) {
                return bannerList;
            }

            bannerList.addAll(items);
            if(items.size() < DEFAULT_LIMIT) {
                break;
            }

            offset += DEFAULT_LIMIT;
        }
        return bannerList;
    }

    @Override
    public ActCenterConfig getActCenterConfig(String appId, String bizComponent) throws DaoException {
        ActCfgCenterDao centerDao = new ActCfgCenterDao();
        return centerDao.getActCenterConfig(appId,bizComponent);
    }

    @Override
    public String getWebUrl(String appId) throws DaoException {
        GetPortalWebHostDao webHostDao = new GetPortalWebHostDao();
        return webHostDao.getWebHost(appId);
    }
}
