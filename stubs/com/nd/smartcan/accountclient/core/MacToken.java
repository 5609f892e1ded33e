package com.nd.smartcan.accountclient.core;

/**
 * Stand-in for the sign-in (UC) SDK's MacToken: the token of a sign-in and the key that signs its
 * requests.
 */
public class MacToken {

    private final String accessToken;
    private final String macKey;

    public MacToken(String accessToken, String macKey) {
        this.accessToken = accessToken;
        this.macKey = macKey;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getMacKey() {
        return macKey;
    }
}
