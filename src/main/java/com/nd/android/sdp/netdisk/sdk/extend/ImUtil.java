/*
 * Reads the current user's uid from the account client's UCManager.
 */
package com.nd.android.sdp.netdisk.sdk.extend;

import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;

/**
 * The net disk's view of the signed-in (IM) user.
 */
public final class ImUtil {

    private ImUtil() {
    }

    /** The uid of the signed-in user, or "" when no one is signed in. */
    public static String getCurrentUserUid() {
        CurrentUser user = UCManager.getInstance().getCurrentUser();
        // The account's uid is converted to text with String.valueOf.
        return user == null ? "" : String.valueOf(user.getUser().getUid());
    }
}
