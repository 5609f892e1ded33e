/*
 * Sends one keyword search built from the ActSearchParams that the instance holds for its whole
 * life, and reads the reply as an ActSearchResultList.
 */
package com.nd.sdp.entiprise.activity.sdk.search;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.sdp.entiprise.activity.sdk.ActSdkCfg;
import com.nd.sdp.entiprise.activity.sdk.search.model.ActSearchParams;
import com.nd.sdp.entiprise.activity.sdk.search.model.ActSearchResultList;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Searches the activities for a keyword.
 */
public class ActSearchDao extends RestDao<ActSearchResultList> {

    private final ActSearchParams params;

    public ActSearchDao(ActSearchParams params) {
        this.params = params;
    }

    public ActSearchResultList get() throws DaoException {
        // All five values are always appended as given. For example, keyword k, offset 0, limit
        // 10, scope_id s and scope_type 1 give
        // search?keyword=k&$offset=0&$limit=10&scope_id=s&scope_type=1 after the base address.
        String url = getResourceUri() + "?keyword=" + params.getKeyWord() + "&$offset=" + params.getOffset()
                + "&$limit=" + params.getLimit() + "&scope_id=" + params.getScope_id()
                + "&scope_type=" + params.getScope_type();
        return get(url, null, new TypeReference<ActSearchResultList>() {
        });
    }

    @Override
    protected String getResourceUri() {
        return ActSdkCfg.getInstance().getBaseUrl() + "search";
    }
}
