package com.nd.smartcan.accountclient.core;

/**
 * Stand-in for the sign-in (UC) SDK's LoginResult: the account that a sign-in opened.
 */
public class LoginResult {

    private final long uid;
    private final MacToken token;

    public LoginResult(long uid) {
        this(uid, new MacToken(java.util.UUID.randomUUID().toString(), java.util.UUID.randomUUID().toString()));
    }

    /** The result of a sign-in that opened that token. */
    public LoginResult(long uid, MacToken token) {
        this.uid = uid;
        this.token = token;
    }

    public String getAccessToken() {
        return token.getAccessToken();
    }

    public String getRefreshToken() {
        return token.getRefreshToken();
    }

    public long getExpireAt() {
        return token.getExpireAt();
    }

    public String getMacAlgorithm() {
        return token.getMacAlgorithm();
    }

    public String getMacKey() {
        return token.getMacKey();
    }

    /** The sign-in service's time of the sign-in (ms). */
    public long getServerTime() {
        return token.getCurrentTime();
    }

    public long getUid() {
        return uid;
    }
}
