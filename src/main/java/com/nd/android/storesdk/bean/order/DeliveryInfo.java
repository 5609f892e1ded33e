/*
 * Jackson fills this from an order's delivery object. The trace field is null when the key is
 * absent.
 */
package com.nd.android.storesdk.bean.order;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The delivery of an order: the address of its logistics trace page.
 */
public class DeliveryInfo implements Serializable {

    @JsonProperty("delivery_trace_new")
    private String deliveryTraceNew;

    public String getDeliveryTraceNew() {
        return deliveryTraceNew;
    }
}
