/*
 * Reads homepage banner configuration as a cached HomepageConfigResult. get puts offset and limit
 * into a parameter map and reads through the default detail data layer, whose API is the base URL
 * joined with a banners query that asks for a count. The map keys carry the same names as the
 * ${offset} and ${limit} placeholders in that query.
 */
package com.nd.sdp.entiprise.activity.sdk.homepageconfig.dao;

import com.nd.sdp.entiprise.activity.sdk.ActSdkCfg;
import com.nd.sdp.entiprise.activity.sdk.homepageconfig.model.HomepageConfigResult;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.HashMap;
import java.util.Map;

public class HomepageConfigDao extends CacheDao<HomepageConfigResult> {
    public HomepageConfigDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Keys "offset" and "limit" match the placeholder names in getResourceUri, so renaming one
     * side alone breaks the pairing.
     */
    public HomepageConfigResult get(int offset, int limit) throws DaoException {
        Map<String, Object> params = new HashMap<>();
        params.put("offset", offset);
        params.put("limit", limit);
        return super.get(getDefaultDetailDataLayer(), params);
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        // Points the inherited detail definition at the banners query string.
        return super.getDefaultDetailDefine().withApi(getResourceUri());
    }

    @Override
    protected String getResourceUri() {
        // The query asks for a total count together with the page, and the placeholders take the
        // caller's offset and limit.
        return ActSdkCfg.getInstance().getBaseUrl() + "banners?$offset=${offset}&$limit=${limit}&$count=true";
    }
}
