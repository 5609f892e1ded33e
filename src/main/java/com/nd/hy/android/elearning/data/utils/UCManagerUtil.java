/*
 * Reads the token, id and avatar of the logged-in account from UCManager, and returns an empty
 * string for each when no user is current.
 */
package com.nd.hy.android.elearning.data.utils;

import com.nd.smartcan.accountclient.UCManager;

public class UCManagerUtil {
    public static String getUserToken() {
        String token = "";
        if (isUserLogin()) {
            token = UCManager.getInstance().getCurrentUser().getMacToken().getAccessToken();
        }
        return token;
    }

    public static String getUserId() {
        String userId = "";
        if (isUserLogin()) {
            userId = String.valueOf(UCManager.getInstance().getCurrentUser().getUser().getUid());
        }
        return userId;
    }

    /**
     * Every getter calls this first, so its getCurrentUser chain runs only when a current user
     * exists.
     */
    public static boolean isUserLogin() {
        return UCManager.getInstance().getCurrentUser() != null;
    }

    public static String getUserAvatar() {
        String avatar = "";
        if (isUserLogin()) {
            avatar = UCManager.getInstance().getCurrentUser().getUser().getAvatar("",0);
        }
        return avatar;
    }
}
