/*
 * Builds the activity type list query from paging and scope arguments and reads the answer as a
 * list of ActType.
 */
package com.nd.sdp.social3.conference.repository.http.dao;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.sdp.social3.conference.entity.ActType;
import com.nd.sdp.social3.conference.repository.Repository;
import com.nd.sdp.social3.conference.repository.http.ActURI;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * Reads a page of the activity types of a scope.
 */
public class ActTypeListDao {

    public List<ActType> query(String appId, int offset, int limit, boolean count, boolean force, String scopeType,
                               String scopeId) throws DaoException {
        // The name and value pairs become query arguments in this order, e.g. offset 0, limit 20,
        // count false, then scope_type and scope_id as given.
        String url = Repository.url(ActURI.GET_ACT_TYPE_LIST, "offset", offset, "limit", limit, "count", count,
                "scope_type", scopeType, "scope_id", scopeId);
        // The anonymous TypeReference keeps the generic List element type, which erasure would
        // otherwise drop, so Jackson can build ActType objects.
        return Repository.getItems(appId, url, new TypeReference<List<ActType>>() {
        });
    }
}
