/*
 * REST access to the censor settings through RestDao. The resource address is rebuilt from
 * CensorSdkConfig.BASE_URL on every call, so a base set after construction still applies. Both
 * calls parse the answer into ForbidDetailBean.
 */
package com.nd.android.censorsdk.service.imp;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.android.censorsdk.bean.ForbidDetailBean;
import com.nd.android.censorsdk.common.CensorSdkConfig;
import com.nd.android.censorsdk.service.ForbidSetService;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the settings from BASE_URL + "forbid_settings".
 */
public class ForbidSetServiceImp extends RestDao<ForbidDetailBean> implements ForbidSetService {

    @Override
    protected String getResourceUri() {
        return CensorSdkConfig.BASE_URL + "forbid_settings";
    }

    @Override
    public ForbidDetailBean getForbidSetting(String componentCode) throws DaoException {
        // Addresses one business by path: componentCode "chat" gives BASE_URL +
        // "forbid_settings/chat".
        return get(getResourceUri() + "/" + componentCode, null, new TypeReference<ForbidDetailBean>() {
        });
    }

    @Override
    public ForbidDetailBean getForbidDetailList(long version) throws DaoException {
        Map<String, Object> query = new HashMap<String, Object>();
        // Sent as the query parameter "version" on the collection address.
        query.put("version", version);
        return get(getResourceUri(), query, new TypeReference<ForbidDetailBean>() {
        });
    }
}
