/*
 * Builds the banner list query from offset, limit and count and reads the answer as a list of
 * BannerEntity.
 */
package com.nd.sdp.social3.conference.repository.http.dao;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.sdp.social3.conference.entity.BannerEntity;
import com.nd.sdp.social3.conference.repository.Repository;
import com.nd.sdp.social3.conference.repository.http.ActURI;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * Reads a page of the activity centre's banners.
 */
public class BannerDao {

    public List<BannerEntity> query(String appId, int offset, int limit, boolean count, boolean force) throws DaoException {
        // Only the paging arguments reach the query; there is no scope for banners.
        String url = Repository.url(ActURI.GET_BANNERS, "offset", offset, "limit", limit, "count", count);
        return Repository.getItems(appId, url, new TypeReference<List<BannerEntity>>() {
        });
    }
}
