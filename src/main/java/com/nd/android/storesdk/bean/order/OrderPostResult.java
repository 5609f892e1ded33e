/*
 * Jackson fills this from the order and pay responses. OrdersService and PayService both return
 * it.
 */
package com.nd.android.storesdk.bean.order;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * What the shop answers to a new order or a payment request: the order and the charge, the pay
 * parameters (JSON text) that the payment component takes.
 */
public class OrderPostResult implements Serializable {

    @JsonProperty("order_id")
    private String orderId;

    /**
     * The charge arrives as a string holding JSON and is passed on as is, not parsed here.
     */
    @JsonProperty("charge")
    private String charge;

    public String getOrderId() {
        return orderId;
    }

    public String getCharge() {
        return charge;
    }
}
