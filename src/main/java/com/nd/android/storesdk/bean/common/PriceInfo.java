/*
 * Filled by Jackson from currency, new_price and vip_price. A SKU carries one of these per
 * currency it sells in.
 */
package com.nd.android.storesdk.bean.common;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One price of a SKU, in one currency (CHANNEL_CASH, CHANNEL_EMONEY, CHANNEL_GOLD, ...).
 */
public class PriceInfo implements Serializable {

    @JsonProperty("currency")
    private String currency;

    @JsonProperty("new_price")
    private double newPrice;

    /**
     * Read from the JSON as a primitive double, so an absent vip_price reads as 0.0.
     */
    @JsonProperty("vip_price")
    private double vipPrice;

    public String getCurrency() {
        return currency;
    }

    public double getNewPrice() {
        return newPrice;
    }

    public double getVipPrice() {
        return vipPrice;
    }
}
