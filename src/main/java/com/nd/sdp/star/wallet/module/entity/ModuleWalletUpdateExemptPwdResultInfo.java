/*
 * Jackson fills result from the answer; a missing key leaves the primitive false, as if nothing
 * changed.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Whether the password-free payment setting was changed.
 */
public class ModuleWalletUpdateExemptPwdResultInfo {

    @JsonProperty("result")
    private boolean result;

    public boolean isResult() {
        return result;
    }
}
