/*
 * Jackson fills mobile from the answer; it is null rather than empty when the answer lacks the
 * key.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The mobile number bound to the user's wallet (empty where none).
 */
public class ModuleWalletGetUserMobileResult {

    @JsonProperty("mobile")
    private String mobile;

    public String getMobile() {
        return mobile;
    }
}
