/*
 * Jackson fills key from the answer's key entry; the app only reads it.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The key that signs the user's next payment.
 */
public class ModuleWalletGetDynamicKeyResultInfo {

    @JsonProperty("key")
    private String key;

    public String getKey() {
        return key;
    }
}
