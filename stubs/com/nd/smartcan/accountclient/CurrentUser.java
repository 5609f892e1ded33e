package com.nd.smartcan.accountclient;

import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.User;

/**
 * Stand-in for the sign-in (UC) SDK's CurrentUser: the signed-in user.
 */
public class CurrentUser {

    private final User user;

    CurrentUser(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }

    /** The user's details; the SDK fetches them and may fail, the stand-in holds them. */
    public User getUserInfo() throws AccountException {
        return user;
    }
}
