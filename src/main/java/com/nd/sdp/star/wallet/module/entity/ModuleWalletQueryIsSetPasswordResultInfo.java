/*
 * Jackson fills status as text, not a number; it is null when the answer lacks the key.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Whether the user has set a payment password: status "0" is not.
 */
public class ModuleWalletQueryIsSetPasswordResultInfo {

    @JsonProperty("status")
    private String status;

    public String getStatus() {
        return status;
    }
}
