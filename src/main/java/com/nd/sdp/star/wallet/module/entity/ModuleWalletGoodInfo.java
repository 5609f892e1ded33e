/*
 * Jackson fills the three fields from good_code, num and price_real; num is boxed, so it reads
 * null when absent and unboxing it then throws, while the price falls back to 0.0.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An amount that the wallet can be charged with: its code, the number of coins, the price of one coin (code NDGoldAny: any number of coins).
 */
public class ModuleWalletGoodInfo {

    @JsonProperty("good_code")
    private String goodCode;

    @JsonProperty("num")
    private Integer num;

    @JsonProperty("price_real")
    private double priceReal;

    public String getGood_code() {
        return goodCode;
    }

    public Integer getNum() {
        return num;
    }

    public double getPrice_real() {
        return priceReal;
    }
}
