package com.nd.smartcan.accountclient.core;

/**
 * Stand-in for the sign-in (UC) SDK's MacToken: the token of a sign-in and the key that signs its
 * requests.
 */
public class MacToken {

    /** A token lasts a week from when it is made. */
    private static final long LIFE_MS = 7 * 24 * 3600 * 1000L;

    private final String accessToken;
    private final String macKey;
    private final String refreshToken = java.util.UUID.randomUUID().toString();
    private final long currentTime = System.currentTimeMillis();

    public MacToken(String accessToken, String macKey) {
        this.accessToken = accessToken;
        this.macKey = macKey;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    /** When the token was made (ms). */
    public long getCurrentTime() {
        return currentTime;
    }

    public long getExpireAt() {
        return currentTime + LIFE_MS;
    }

    public String getMacAlgorithm() {
        return "hmac-sha-256";
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getMacKey() {
        return macKey;
    }
}
