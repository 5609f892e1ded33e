/*
 * Jackson fills it from is_open, amount and amount_list; open falls back to false when is_open is
 * absent, since a primitive boolean starts false, while the amount and its choices stay text and
 * are null when absent.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The password-free payment setting: whether it is on, up to which amount, and the amounts to choose from.
 */
public class ModuleWalletExemptPwdInfo {

    @JsonProperty("is_open")
    private boolean open;

    @JsonProperty("amount")
    private String amount;

    @JsonProperty("amount_list")
    private java.util.List<String> amountList;

    public boolean isOpen() {
        return open;
    }

    public String getAmount() {
        return amount;
    }

    public java.util.List<String> getAmount_list() {
        return amountList;
    }
}
