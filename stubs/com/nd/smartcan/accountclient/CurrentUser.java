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

    private final long loginTime = System.currentTimeMillis();

    CurrentUser(User user) {
        this.user = user;
    }

    /** When the user signed in (ms). */
    public long getLoginTime() {
        return loginTime;
    }

    /** When the token was last refreshed; the stand-in never refreshes it (null). */
    public java.util.Date getRefreshTokenTime() {
        return null;
    }

    /** The user's details; force asks the service again, which the stand-in has not. */
    public User getUserInfo(boolean force) throws AccountException {
        return getUserInfo();
    }

    /** The third-party sign-in used; this stand-in offers none (null). */
    public com.nd.smartcan.accountclient.thirdLogin.userInterface.IThirdLoginParam getThirdLoginParam() {
        return null;
    }

    /** The third-party platform's sign-in; none with this stand-in (null). */
    public com.nd.smartcan.accountclient.thirdLogin.userInterface.IThirdPlatformLoginInfo getTPLoginInfo() {
        return null;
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
