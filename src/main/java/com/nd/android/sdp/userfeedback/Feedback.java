/*
 * A single-value enum serves as the feedback SDK's singleton, reached through Feedback.instance.
 */
package com.nd.android.sdp.userfeedback;

import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;

/**
 * The user feedback SDK's settings.
 */
public enum Feedback {
    instance;

    /** The name of the signed-in user's org, whose feedback forms are asked for ("" where none). */
    public String getDefaultOrgName() {
        CurrentUser user = UCManager.getInstance().getCurrentUser();
        // A missing user, or org info without org_name, gives the empty string.
        Object orgName = user == null ? null : user.getUser().getOrgExInfo().get("org_name");
        return orgName == null ? "" : orgName.toString();
    }
}
