/*
 * Jackson fills url from the answer; it is null when the key is absent.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Where the wallet's charge protocol page is.
 */
public class WalletGetProtocolResultInfo {

    @JsonProperty("url")
    private String url;

    public String getUrl() {
        return url;
    }
}
