/*
 * Reads the signed-in user's id and binds it globally as uid, so that addresses containing ${uid}
 * resolve to it.
 */
package com.nd.sdp.android.ndpayment.common;

import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;

/**
 * The values that the payment's addresses name as ${key}.
 */
public final class BaseParam {

    private BaseParam() {
    }

    /** Binds the user's id (uid) for the addresses that follow, and answers it. */
    public static String getGlobalParam() {
        CurrentUser user = UCManager.getInstance().getCurrentUser();
        // No user, or a user without details, gives the empty uid, which is still bound.
        String uid = user == null || user.getUser() == null ? "" : String.valueOf(user.getUser().getUid());
        GlobalHttpConfig.bindArgument("uid", uid);
        return uid;
    }
}
