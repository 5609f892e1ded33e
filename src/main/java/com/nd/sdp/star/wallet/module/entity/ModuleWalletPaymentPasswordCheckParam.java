/*
 * Jackson writes the password under the key password; the app only sets it and never reads it
 * back.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A payment password to check.
 */
public class ModuleWalletPaymentPasswordCheckParam {

    @JsonProperty("password")
    private String password;

    public void setPassword(String password) {
        this.password = password;
    }
}
