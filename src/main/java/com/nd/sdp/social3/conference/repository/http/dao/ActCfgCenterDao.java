/*
 * Reads one ActCenterConfig from the activity centre's settings endpoint, built from the business
 * component name and sent in the given app's context.
 */
package com.nd.sdp.social3.conference.repository.http.dao;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.sdp.social3.conference.entity.ActCenterConfig;
import com.nd.sdp.social3.conference.repository.Repository;
import com.nd.sdp.social3.conference.repository.http.ActURI;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Reads the activity centre's settings of a business component.
 */
public class ActCfgCenterDao {

    public ActCenterConfig getActCenterConfig(String appId, String bizComponent) throws DaoException {
        // force is fixed to true here, unlike ConfigureDao, which passes its caller's flag;
        // bizComponent goes in as the biz_component query argument.
        return Repository.get(appId, Repository.url(ActURI.GET_CFG_CENTER, "biz_component", bizComponent),
                new TypeReference<ActCenterConfig>() {
                }, true);
    }
}
