/*
 * Wraps the service's activity calls. Each builds its address with Repository.url and goes through
 * get, getItems or send under the caller's business context id. List queries read the items array
 * of a page, detail reads always go to the service, and the share, sign-up and token calls use
 * send directly.
 */
package com.nd.sdp.social3.conference.repository.activity;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.sdp.social3.conference.entity.ApplyRecord;
import com.nd.sdp.social3.conference.repository.Repository;
import com.nd.sdp.social3.conference.repository.http.ActURI;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Activities: lists, one activity, the user's sign-up to it, shares, and upload tokens.
 */
public class ActivityBizRepository extends Repository {

    /** A page of the activities of the scopes ("type:id,type:id"). */
    public List<ActivityEntity> queryActivityList(String bizContextId, int offset, int limit, String scopes) throws DaoException {
        // count is sent as false, and scope_type and scope_id as empty strings, so only the scopes
        // string filters the list. That string is inserted as given.
        String url = url(ActURI.ACTIVITY_QUERY, "offset", offset, "limit", limit, "count", false, "scope_type", "",
                "scope_id", "", "scopes", scopes);
        return getItems(bizContextId, url, new TypeReference<List<ActivityEntity>>() {
        });
    }

    /** A page of the activities that the user signed up to, of a sign-up status. */
    public List<ActivityEntity> queryMyApplyList(String bizContextId, int offset, int limit, int status) throws DaoException {
        String url = url(ActURI.ACTIVITY_MY_APPLY, "offset", offset, "limit", limit, "count", false, "status", status);
        return getItems(bizContextId, url, new TypeReference<List<ActivityEntity>>() {
        });
    }

    public ActivityEntity getActivity(String bizContextId, String id) throws DaoException {
        // force true skips the cached answer, but the fresh one is still stored in the shared map.
        return get(bizContextId, url(ActURI.ACTIVITY_DETAIL_GET, "id", id), new TypeReference<ActivityEntity>() {
        }, true);
    }

    /** The user's sign-up to the activity, or null where there is none. */
    public ApplyRecord getMyApplyRecord(String bizContextId, String activityId) throws DaoException {
        // The body is {"activity_ids": [activityId]}, and only the first record of the answer is
        // used.
        List<ApplyRecord> records = send(bizContextId, "POST", url(ActURI.APPLY_QUERY),
                Collections.singletonMap("activity_ids", Collections.singletonList(activityId)),
                new TypeReference<List<ApplyRecord>>() {
                });
        return records == null || records.isEmpty() ? null : records.get(0);
    }

    /** Tells the service that the activity was shared. */
    public void shareReport(String bizContextId, String activityId) throws DaoException {
        // The share suffix is added to the path before placeholders are filled. The null type
        // means the answer is not read, and the null body is posted as an empty object.
        send(bizContextId, "POST", url(ActURI.ACTIVITY_DETAIL_GET + "/actions/share", "id", activityId), null, null);
    }

    /** A token to upload files into the CS service named. */
    public String getCsToken(String bizContextId, String serviceName) throws DaoException {
        // The query string is added after url fills the placeholders, and the service name goes in
        // unchanged.
        Map<String, Object> token = send(bizContextId, "GET", url(ActURI.GET_TOKEN) + "?service=" + serviceName, null,
                new TypeReference<Map<String, Object>>() {
                });
        return token == null ? null : String.valueOf(token.get("token"));
    }
}
