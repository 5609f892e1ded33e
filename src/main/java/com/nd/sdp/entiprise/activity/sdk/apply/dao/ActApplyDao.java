/*
 * Singleton RestDao whose methods POST under activities/ on the base address and read the reply as
 * ActApplyModule. apply sends the whole sign-up as the body. cancel and quit put the activity and
 * user in the path and also send the uid alone in a one-key map.
 */
package com.nd.sdp.entiprise.activity.sdk.apply.dao;

import com.nd.sdp.entiprise.activity.sdk.ActSdkCfg;
import com.nd.sdp.entiprise.activity.sdk.apply.model.ActApplyModule;
import com.nd.sdp.entiprise.activity.sdk.apply.model.ActApplyParamsEntity;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Collections;

/**
 * Sign-ups to activities: signing up, taking a sign-up back, and quitting an activity.
 */
public class ActApplyDao extends RestDao<ActApplyModule> {

    private static final ActApplyDao INSTANCE = new ActApplyDao();

    public static ActApplyDao getInstance() {
        return INSTANCE;
    }

    @Override
    protected String getResourceUri() {
        // The trailing slash lets each method append the activity id directly.
        return ActSdkCfg.getInstance().getBaseUrl() + "activities/";
    }

    public ActApplyModule apply(ActApplyParamsEntity params) throws DaoException {
        // The activity id is taken from the body object, so it must be set before this call.
        return post(getResourceUri() + params.getActivity_id() + "/applies", params, null, ActApplyModule.class);
    }

    public ActApplyModule cancel(String activityId, long uid) throws DaoException {
        return post(getResourceUri() + activityId + "/applies/" + uid + "/actions/cancel", Collections.singletonMap("uid", uid), null, ActApplyModule.class);
    }

    public ActApplyModule quit(String activityId, long uid) throws DaoException {
        return post(getResourceUri() + activityId + "/applies/" + uid + "/actions/quit", Collections.singletonMap("uid", uid), null, ActApplyModule.class);
    }
}
