/*
 * Reads area data: the list of nations from an items page, and single nodes with their subtrees
 * through the shared cache.
 */
package com.nd.sdp.social3.conference.repository.area;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.sdp.social3.conference.entity.AreaTreeNode;
import com.nd.sdp.social3.conference.repository.Repository;
import com.nd.sdp.social3.conference.repository.http.ActURI;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * The areas (nations and the trees under them) that activities are limited to.
 */
public class AreaBizRepository extends Repository {

    public List<AreaTreeNode> getNations(String bizContextId) throws DaoException {
        return getItems(bizContextId, url(ActURI.AREA_NATIONS), new TypeReference<List<AreaTreeNode>>() {
        });
    }

    public AreaTreeNode getAreaTreeNode(String bizContextId, long areaId) throws DaoException {
        // force false means a node asked for again under the same context returns the stored tree
        // without a request.
        return get(bizContextId, url(ActURI.AREA_TREE_NODE, "area_id", areaId), new TypeReference<AreaTreeNode>() {
        }, false);
    }
}
