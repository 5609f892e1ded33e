/*
 * Jackson writes the new password under the key password; the app only sets it.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A new payment password.
 */
public class ModuleWalletSetttingPasswordBean {

    @JsonProperty("password")
    private String password;

    public void setPassword(String password) {
        this.password = password;
    }
}
