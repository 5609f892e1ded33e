/*
 * Jackson fills this from an order goods item's price entry in one currency.
 */
package com.nd.android.storesdk.bean.order;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The price that an order's goods item was sold at, in one currency.
 */
public class OrderPriceInfo implements Serializable {

    @JsonProperty("currency")
    private String currency;

    @JsonProperty("new_price")
    private double newPrice;

    public String getCurrency() {
        return currency;
    }

    public double getNewPrice() {
        return newPrice;
    }
}
