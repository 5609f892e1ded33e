package com.nd.sdp.android.uc.client.util;

import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;

/**
 * Stand-in for the sign-in (UC) client's UCManagerUtil: the signed-in user of the UCManager
 * stand-in.
 */
public final class UCManagerUtil {
    private UCManagerUtil() {
    }

    /** The signed-in user's uid, "" for a guest. */
    public static String getUserId() {
        CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
        return currentUser == null || currentUser.getUser() == null ? "" : String.valueOf(currentUser.getUser().getUid());
    }

    public static boolean isUserLogin() {
        return !UCManager.getInstance().isGuest();
    }
}
