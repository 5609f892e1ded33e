/*
 * Jackson writes the one value under the key mobile; the app sets it and never reads it back.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The mobile number that a binding code is sent to.
 */
public class ModuleWalletGetBindMobileSmsCodeRequestBean {

    @JsonProperty("mobile")
    private String mobile;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
