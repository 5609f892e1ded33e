/*
 * Fetches the nations list as a cached GetNationsResult: get sends an empty parameter map through
 * the default detail data layer, whose API is the configured base URL followed by
 * "/areas/nations".
 */
package com.nd.sdp.entiprise.activity.sdk.area.nations;

import com.nd.sdp.entiprise.activity.sdk.ActSdkCfg;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.HashMap;
import java.util.Map;

public class GetNations extends CacheDao<GetNationsResult> {

    public GetNations() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public GetNationsResult get() throws DaoException {
        // No query values are needed, so the map stays empty; the result depends only on the
        // resource URI.
        Map<String, Object> param = new HashMap<>();
        return super.get(getDefaultDetailDataLayer(), param);
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        // Points the inherited detail definition at getResourceUri, so get reads from the nations
        // endpoint.
        return super.getDefaultDetailDefine().withApi(getResourceUri());
    }

    @Override
    protected String getResourceUri() {
        return ActSdkCfg.getInstance().getBaseUrl() + "/areas/nations";
    }
}
