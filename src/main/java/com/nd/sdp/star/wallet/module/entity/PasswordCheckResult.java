/*
 * Jackson fills result; a missing key leaves the primitive false, which reads the same as a wrong
 * password.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Whether a payment password was right.
 */
public class PasswordCheckResult {

    @JsonProperty("result")
    private boolean result;

    public boolean isResult() {
        return result;
    }
}
