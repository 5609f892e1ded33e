/*
 * Jackson writes it under the keys mobile and sms_code; the app only sets the two values, in no
 * required order, and never reads them back.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A mobile number and the code sent to it by SMS.
 */
public class ModuleWalletCheckSmsCodeParam {

    @JsonProperty("mobile")
    private String mobile;

    @JsonProperty("sms_code")
    private String smsCode;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }
}
