/*
 * Wraps the atlas calls for one activity, cofId: uploading a set of dentry ids as a new atlas,
 * listing a page, sending the ids an atlas keeps, and deleting an atlas. The upload and edit
 * return the atlas as the service sends it back.
 */
package com.nd.sdp.social3.conference.repository.atlas;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.sdp.social3.conference.entity.CofAtlas;
import com.nd.sdp.social3.conference.repository.Repository;
import com.nd.sdp.social3.conference.repository.http.ActURI;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Collections;
import java.util.List;

/**
 * The atlases (sets of images) of an activity.
 */
public class AtlasBizRepository extends Repository {

    public CofAtlas uploadAtlas(String bizContextId, List<String> dentryIds, String cofId) throws DaoException {
        return send(bizContextId, "POST", url(ActURI.IMAGE_UPLOAD, "id", cofId),
                Collections.singletonMap("dentry_ids", dentryIds), new TypeReference<CofAtlas>() {
                });
    }

    public List<CofAtlas> queryAtlasList(String bizContextId, int offset, int limit, String cofId) throws DaoException {
        List<CofAtlas> list = getItems(bizContextId, url(ActURI.IMAGE_GET_LIST, "id", cofId, "offset", offset, "limit", limit),
                new TypeReference<List<CofAtlas>>() {
                });
        // Unlike the other list calls, a missing items key gives an empty list here, so callers
        // need not check for null.
        return list == null ? Collections.<CofAtlas>emptyList() : list;
    }

    /** Keeps the atlas's images that the dentry ids name. */
    public CofAtlas editAtlas(String bizContextId, String cofId, String atlasId, List<String> dentryIds) throws DaoException {
        // The edit uses the same address as deleteAtlas but with PUT, and it sends in dentry_ids
        // the images to keep.
        return send(bizContextId, "PUT", url(ActURI.IMAGE_DELETE, "id", cofId, "atlas_id", atlasId),
                Collections.singletonMap("dentry_ids", dentryIds), new TypeReference<CofAtlas>() {
                });
    }

    public void deleteAtlas(String bizContextId, String cofId, String atlasId) throws DaoException {
        send(bizContextId, "DELETE", url(ActURI.IMAGE_DELETE, "id", cofId, "atlas_id", atlasId), null, null);
    }
}
