/*
 * Reads the current user from the account manager on every call, with nothing cached, returning 0
 * where it has no current user.
 */
package com.nd.schoollife;

import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;

/**
 * The school-life screens' view of the app: the signed-in user.
 */
public final class GlobalSetting {

    private GlobalSetting() {
    }

    /** The signed-in user's id, 0 for a guest. */
    public static long getUid() {
        CurrentUser user = UCManager.getInstance().getCurrentUser();
        return user == null ? 0 : user.getUser().getUid();
    }
}
