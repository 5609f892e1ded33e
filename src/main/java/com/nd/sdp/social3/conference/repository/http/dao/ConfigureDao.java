/*
 * Reads one Configure for a scope, passing the caller's force flag through to Repository.get.
 */
package com.nd.sdp.social3.conference.repository.http.dao;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.sdp.social3.conference.entity.Configure;
import com.nd.sdp.social3.conference.repository.Repository;
import com.nd.sdp.social3.conference.repository.http.ActURI;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Reads the activity component's settings of a scope; without force, the last ones read serve.
 */
public class ConfigureDao {

    public Configure get(String appId, boolean force, String scopeType, String scopeId) throws DaoException {
        // scope_type and scope_id go into the query, and force is handed to Repository.get
        // unchanged, so the caller alone decides whether a fresh read is made.
        return Repository.get(appId, Repository.url(ActURI.GET_CONFIGURE, "scope_type", scopeType, "scope_id", scopeId),
                new TypeReference<Configure>() {
                }, force);
    }
}
