/*
 * Posts a sign record to activities/{activity_id}/signs, with the record itself as the body, and
 * reads the reply as ActResultSigns. One shared instance serves all callers, and the base address
 * is read from ActSdkCfg on each call.
 */
package com.nd.sdp.entiprise.activity.sdk.sign.dao;

import com.nd.sdp.entiprise.activity.sdk.ActSdkCfg;
import com.nd.sdp.entiprise.activity.sdk.sign.entity.ActParamActivitySings;
import com.nd.sdp.entiprise.activity.sdk.sign.entity.ActResultSigns;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Sends sign-ins and sign-outs of activities.
 */
public class ActSignDao extends RestDao<ActResultSigns> {

    private static final ActSignDao INSTANCE = new ActSignDao();

    public static ActSignDao getInstance() {
        return INSTANCE;
    }

    public ActResultSigns signs(ActParamActivitySings params) throws DaoException {
        return post(getResourceUri() + params.activity_id + "/signs", params, null, ActResultSigns.class);
    }

    @Override
    protected String getResourceUri() {
        return ActSdkCfg.getInstance().getBaseUrl() + "activities/";
    }
}
