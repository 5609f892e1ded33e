/*
 * Jackson writes it under is_open and amount; open is a primitive, so one never set holds false,
 * and the amount goes as text.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A change of the password-free payment setting.
 */
public class ModuleWalletUpdateExemptPwdParam {

    @JsonProperty("is_open")
    private boolean open;

    @JsonProperty("amount")
    private String amount;

    public void setOpen(boolean open) {
        this.open = open;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
