/*
 * Jackson writes the one field as {"data": ...}; the app only sets it and never reads it back.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A request body encrypted with the wallet server's public key (base64).
 */
public class CommonRsaData {

    @JsonProperty("data")
    private String data;

    public void setData(String data) {
        this.data = data;
    }
}
