/*
 * Loads the default activity model through the cached DAO framework, with the detail data source
 * aimed at the configured base URL plus "models/default".
 */
package com.nd.sdp.entiprise.activity.sdk.models;

import com.nd.sdp.entiprise.activity.sdk.ActSdkCfg;
import com.nd.sdp.entiprise.activity.sdk.models.entity.ActivityModel;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.HashMap;

public class ActivityModelCacheDao extends CacheDao<ActivityModel>{

    public ActivityModelCacheDao() {
    }

    public ActivityModel get() throws DaoException {
        // The URI carries no placeholders, so an empty variable map is enough.
        return super.get(this.getDefaultDetailDataLayer(), new HashMap());
    }

    @Override
    protected String getResourceUri() {
        // The base URL is read on every call, so the current ActSdkCfg value is used for each
        // request.
        return ActSdkCfg.getInstance().getBaseUrl() + "models/default";
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        return super.getDefaultDetailDefine().withApi(this.getResourceUri());
    }
}
