package com.nd.smartcan.accountclient;

import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.MacToken;
import com.nd.smartcan.accountclient.core.User;

import java.util.UUID;

/**
 * Stand-in for the sign-in (UC) SDK's CurrentUser: the signed-in user.
 */
public class CurrentUser {

    private final User user;
    private final MacToken macToken = new MacToken(UUID.randomUUID().toString(), UUID.randomUUID().toString());

    CurrentUser(User user) {
        this.user = user;
    }

    /** The token of this sign-in, made at sign-in. */
    public MacToken getMacToken() {
        return macToken;
    }

    public User getUser() {
        return user;
    }

    /** The user's details; the SDK fetches them and may fail, the stand-in holds them. */
    public User getUserInfo() throws AccountException {
        return user;
    }
}
