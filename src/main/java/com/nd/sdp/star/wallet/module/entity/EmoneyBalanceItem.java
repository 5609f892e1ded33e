/*
 * Jackson fills both fields from an answer's code and balance keys; the app only reads them, and
 * the balance stays text rather than a number.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The balance of one of the user's wallet channels (CHANNEL_EMONEY, CHANNEL_EMONEY_RMB, CHANNEL_GOLD).
 */
public class EmoneyBalanceItem {

    @JsonProperty("code")
    private String code;

    @JsonProperty("balance")
    private String balance;

    public String getCode() {
        return code;
    }

    public String getBalance() {
        return balance;
    }
}
