/*
 * Caches users by id in a process-wide map and fetches from the account manager on a miss; misses
 * are not cached, so an unknown id is asked for again next time.
 */
package com.nd.schoollife.bussiness;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The users that the school-life screens showed, kept for the process.
 */
public final class UserCache {

    private static final Map<Long, User> USERS = new ConcurrentHashMap<>();

    private UserCache() {
    }

    /** The user (kept, else from the sign-in service), or null where there is none. */
    public static User getUserById(long uid) throws DaoException {
        User user = USERS.get(uid);
        if (user == null) {
            user = UCManager.getInstance().getUserById(uid, null);
            if (user != null) {
                // The map accepts no null values, so only users that were found are kept.
                USERS.put(uid, user);
            }
        }
        return user;
    }
}
