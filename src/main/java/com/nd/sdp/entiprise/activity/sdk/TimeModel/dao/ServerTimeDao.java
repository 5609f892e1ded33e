/*
 * A RestDao that reads the service time with one GET on server/time under the configured base
 * address. The JSON body is parsed into TimeModel.
 */
package com.nd.sdp.entiprise.activity.sdk.TimeModel.dao;

import com.nd.sdp.entiprise.activity.sdk.ActSdkCfg;
import com.nd.sdp.entiprise.activity.sdk.TimeModel.model.TimeModel;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import com.fasterxml.jackson.core.type.TypeReference;

/**
 * Reads the activity service's time.
 */
public class ServerTimeDao extends RestDao<TimeModel> {

    public TimeModel get() throws DaoException {
        // The anonymous TypeReference subclass keeps the target type for Jackson at run time.
        return get(getResourceUri(), null, new TypeReference<TimeModel>() {
        });
    }

    @Override
    protected String getResourceUri() {
        return ActSdkCfg.getInstance().getBaseUrl() + "server/time";
    }
}
