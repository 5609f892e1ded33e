/*
 * Holds the token of one sign-in as an immutable, Serializable value. OrgAuthenticationManager
 * builds it from a saved login and passes it to its token listeners.
 */
package com.nd.uc.account.internal.bean.entity;

import java.io.Serializable;

/**
 * The token of a sign-in: the access token, the key that signs its requests, and the service's
 * time when it was taken up (ms).
 */
public class MacTokenInternal implements Serializable {

    private final String mAccessToken;
    private final String mMacKey;
    /**
     * This is ms since 1970. When a saved login is taken up, OrgAuthenticationManager fills it
     * from the device clock, not from the service.
     */
    private final long mServiceTime;

    public MacTokenInternal(String accessToken, String macKey, long serviceTime) {
        mAccessToken = accessToken;
        mMacKey = macKey;
        mServiceTime = serviceTime;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public String getMacKey() {
        return mMacKey;
    }

    public long getServiceTime() {
        return mServiceTime;
    }
}
