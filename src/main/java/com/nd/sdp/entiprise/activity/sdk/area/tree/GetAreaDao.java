/*
 * Looks up areas by sending the caller's query parameters to the service's areas resource and
 * reading the reply as an AreaNodeList. One shared instance serves all callers. The base address
 * comes from ActSdkCfg on each call, so a changed configuration takes effect on the next request.
 */
package com.nd.sdp.entiprise.activity.sdk.area.tree;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.sdp.entiprise.activity.sdk.ActSdkCfg;
import com.nd.sdp.entiprise.activity.sdk.utils.ActParamUtils;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;

/**
 * Finds areas by a filter ("area_id eq 1", "area_name eq x").
 */
public class GetAreaDao extends RestDao<AreaNodeList> {

    private static final GetAreaDao INSTANCE = new GetAreaDao();

    public static GetAreaDao getInstance() {
        return INSTANCE;
    }

    public AreaNodeList getAreaByAreaId(Map<String, String> params) throws DaoException {
        return get(ActParamUtils.toUrl(getResourceUri(), params), null, new TypeReference<AreaNodeList>() {
        });
    }

    @Override
    protected String getResourceUri() {
        return ActSdkCfg.getInstance().getBaseUrl() + "areas";
    }
}
