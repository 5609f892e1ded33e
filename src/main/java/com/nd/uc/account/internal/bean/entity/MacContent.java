/*
 * Holds one request's MAC signature as an immutable value. Jackson reads and writes it only
 * through the three annotated fields, under the keys access_token, nonce and mac, because getter
 * and setter detection is switched off.
 */
package com.nd.uc.account.internal.bean.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The MAC signature of one request: the access token, the nonce and the mac.
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class MacContent {

    @JsonProperty("access_token")
    private final String mAccessToken;

    @JsonProperty("nonce")
    private final String mNonce;

    @JsonProperty("mac")
    private final String mMac;

    /**
     * All three values are stored exactly as given, nulls included, since nothing here checks
     * them.
     */
    public MacContent(String accessToken, String nonce, String mac) {
        mAccessToken = accessToken;
        mNonce = nonce;
        mMac = mac;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public String getNonce() {
        return mNonce;
    }

    public String getMac() {
        return mMac;
    }
}
