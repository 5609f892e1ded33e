package com.nd.smartcan.accountclient.core;

/**
 * Stand-in for the sign-in (UC) SDK's LoginResult: the account that a sign-in opened.
 */
public class LoginResult {

    private final long uid;

    public LoginResult(long uid) {
        this.uid = uid;
    }

    public long getUid() {
        return uid;
    }
}
