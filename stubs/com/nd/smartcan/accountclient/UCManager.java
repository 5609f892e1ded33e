package com.nd.smartcan.accountclient;

import com.nd.smartcan.frame.exception.DaoException;

import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.LoginResult;
import com.nd.smartcan.accountclient.core.User;

/**
 * Stand-in for the sign-in (UC) SDK's UCManager: signs in under the name it is given, with no
 * server (the same name gets the same uid), and answers that user until another signs in. No
 * user signed in is a guest.
 */
public final class UCManager {

    private static final UCManager INSTANCE = new UCManager();

    private volatile CurrentUser currentUser;

    private UCManager() {
    }

    public static UCManager getInstance() {
        return INSTANCE;
    }

    public LoginResult login(String loginName, String password, String orgName) throws AccountException {
        if (loginName == null || loginName.trim().isEmpty()) {
            throw new AccountException("no login name");
        }
        long uid = (loginName.trim().hashCode() & 0x7fffffffL) + 1;
        currentUser = new CurrentUser(new User(uid, loginName.trim()));
        return new LoginResult(uid);
    }

    public CurrentUser getCurrentUser() {
        return currentUser;
    }

    /** A user by uid: the stand-in knows only the signed-in user (null for any other). */
    public User getUserById(long uid, String orgName) throws DaoException {
        CurrentUser signedIn = currentUser;
        return signedIn != null && signedIn.getUser().getUid() == uid ? signedIn.getUser() : null;
    }

    /** The address of a user's avatar on the content service. */
    public String getAvatarWithUid(long uid, String realm, int size) {
        return "http://cs.example/v0.1/static/avatar/" + uid + "?size=" + size;
    }

    public boolean isGuest() {
        return currentUser == null;
    }

    /** This stand-in offers no third-party sign-in. */
    public boolean isloginThirdPlatform() {
        return false;
    }
}
