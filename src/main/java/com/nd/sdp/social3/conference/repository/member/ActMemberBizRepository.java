/*
 * Reads pages of an activity's members, filtered by status, through the shared Repository helpers.
 */
package com.nd.sdp.social3.conference.repository.member;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.sdp.social3.conference.entity.ActivityMember;
import com.nd.sdp.social3.conference.repository.Repository;
import com.nd.sdp.social3.conference.repository.http.ActURI;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * The members of activities.
 */
public class ActMemberBizRepository extends Repository {

    /** A page of the activity's members of a status. */
    public List<ActivityMember> getActSignUpMember(String bizContextId, int offset, int limit, String activityId,
                                                   String status) throws DaoException {
        // count is always false, so no total is asked for; the filter is built as status+eq+
        // followed by the status, so a status S gives status+eq+S.
        return getItems(bizContextId, url(ActURI.ACTIVITY_MEMBER_LIST, "act_id", activityId, "offset", offset,
                "limit", limit, "count", false, "filter", "status+eq+" + status), new TypeReference<List<ActivityMember>>() {
        });
    }
}
