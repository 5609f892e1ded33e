package com.nd.smartcan.accountclient.utils;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Stand-in for the sign-in (UC) SDK's user cache: a user by uid, as the stand-in UCManager knows
 * them (the signed-in user only).
 */
public final class UCUserCacheManager {

    private static final UCUserCacheManager INSTANCE = new UCUserCacheManager();

    private UCUserCacheManager() {
    }

    public static UCUserCacheManager getInstance() {
        return INSTANCE;
    }

    public User userInfoSyncWithUid(long uid) throws DaoException {
        return UCManager.getInstance().getUserById(uid, null);
    }
}
