/*
 * Jackson fills this from an order's amounts. The three doubles read 0.0 when their keys are
 * absent.
 */
package com.nd.android.storesdk.bean.order;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * An order's amounts in one currency: the total, the goods' amount and what was saved.
 */
public class OrderAmountInfo implements Serializable {

    @JsonProperty("currency")
    private String currency;

    /**
     * The total for this currency; kept next to the goods amount and the saving rather than
     * derived from them here.
     */
    @JsonProperty("amount")
    private double amount;

    @JsonProperty("new_goods_amount")
    private double newGoodsAmount;

    @JsonProperty("save_amount")
    private double saveAmount;

    public String getCurrency() {
        return currency;
    }

    public double getAmount() {
        return amount;
    }

    public double getNewGoodsAmount() {
        return newGoodsAmount;
    }

    public double getSaveAmount() {
        return saveAmount;
    }
}
