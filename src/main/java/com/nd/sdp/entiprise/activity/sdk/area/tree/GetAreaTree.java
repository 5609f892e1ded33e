/*
 * Fetches, through the framework's cache layer, the tree of areas below one parent area that is
 * fixed when the instance is made. get() sets the area_id variable, which matches the ${area_id}
 * placeholder in the resource address. getDefaultDetailDefine points the detail data source at
 * that address.
 */
package com.nd.sdp.entiprise.activity.sdk.area.tree;

import com.nd.sdp.entiprise.activity.sdk.ActSdkCfg;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.HashMap;
import java.util.Map;

/**
 * Cached DAO of the area tree under one area.
 */
public class GetAreaTree extends CacheDao<AreaTreeNode> {

    private final long parentAreaId;

    public GetAreaTree(long parentAreaId) {
        this.parentAreaId = parentAreaId;
    }

    public AreaTreeNode get() throws DaoException {
        Map<String, Object> vars = new HashMap<>();
        vars.put("area_id", parentAreaId);
        return super.get(getDefaultDetailDataLayer(), vars);
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        return super.getDefaultDetailDefine().withApi(getResourceUri());
    }

    @Override
    protected String getResourceUri() {
        return ActSdkCfg.getInstance().getBaseUrl() + "areas/${area_id}/trees";
    }
}
