/*
 * Reads the current user's id and builds avatar URLs through UCManager.
 */
package com.nd.hy.android.sdp.qa.view.utils;

import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;

/**
 * 当前用户与头像
 */
public class UCManagerUtil {

    public static String getAvatarWithUid(long uid, int size) {
        return UCManager.getInstance().getAvatarWithUid(uid, null, size);
    }

    /**
     * 当前用户的 uid，未登录为 "0"
     */
    public static String getUserId() {
        // Returns "0" when nobody is logged in or the user object is missing.
        CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
        return currentUser == null || currentUser.getUser() == null ? "0" : String.valueOf(currentUser.getUser().getUid());
    }

    public static String getUserAvatar() {
        // Parses the id back to a long, so a logged-out state asks for the avatar of uid 0 at size
        // 80.
        return getAvatarWithUid(Long.parseLong(getUserId()), 80);
    }
}
