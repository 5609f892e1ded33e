/*
 * Builds request addresses for the images of activities, sends them through the RestDao helpers
 * and reads the replies into the image models. Listing and adding go under activities/{id}/images.
 * Deleting and the content-service session go straight under the base address, so those two do not
 * use getResourceUri.
 */
package com.nd.sdp.entiprise.activity.sdk.images.dao;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.sdp.entiprise.activity.sdk.ActSdkCfg;
import com.nd.sdp.entiprise.activity.sdk.images.model.ActActivityImageModule;
import com.nd.sdp.entiprise.activity.sdk.images.model.ActResultGetActImages;
import com.nd.sdp.entiprise.activity.sdk.user.ActCSession;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;

/**
 * The images of activities, and the content-service session that uploads them.
 */
public class ActImageDao extends RestDao<ActActivityImageModule> {

    private static final ActImageDao INSTANCE = new ActImageDao();

    public static ActImageDao getInstance() {
        return INSTANCE;
    }

    /**
     * The trailing slash lets callers append an activity id directly, as in activities/a1/images.
     */
    @Override
    protected String getResourceUri() {
        return ActSdkCfg.getInstance().getBaseUrl() + "activities/";
    }

    /**
     * The path takes the image's own activity id, so set it with setActivityId before posting.
     */
    public ActActivityImageModule addActImage(ActActivityImageModule image) throws DaoException {
        return post(getResourceUri() + image.getActivityId() + "/images", image, null, ActActivityImageModule.class);
    }

    /** A page (param "offset", "limit") of the images of the activity that param "activity_id" names. */
    public ActResultGetActImages getActImages(Map<String, Object> param, String orderBy) throws DaoException {
        // Example: activity_id a1, offset 0, limit 20 and a null orderBy give
        // activities/a1/images?$offset=0&$limit=20. A non-null orderBy adds &$orderby= followed by
        // its value.
        String url = getResourceUri() + param.get("activity_id") + "/images?$offset=" + param.get("offset")
                + "&$limit=" + param.get("limit") + (orderBy == null ? "" : "&$orderby=" + orderBy);
        return get(url, null, new TypeReference<ActResultGetActImages>() {
        });
    }

    /** Deletes the image that param "image_id" names. */
    public void deleteActImage(Map<String, Object> param) throws DaoException {
        delete(ActSdkCfg.getInstance().getBaseUrl() + "images/" + param.get("image_id"));
    }

    public ActCSession getSessions() throws DaoException {
        return get(ActSdkCfg.getInstance().getBaseUrl() + "cs/session", null, new TypeReference<ActCSession>() {
        });
    }
}
