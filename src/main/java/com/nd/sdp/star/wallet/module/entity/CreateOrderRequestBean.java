/*
 * Jackson writes it under the keys good_code and num; num is a primitive, so an order whose count
 * was never set holds 0.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A charge order: which amount, and how many coins.
 */
public class CreateOrderRequestBean {

    @JsonProperty("good_code")
    private String goodCode;

    @JsonProperty("num")
    private int num;

    public void setGood_code(String goodCode) {
        this.goodCode = goodCode;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
