/*
 * Jackson fills this from one order of the list. OrderDetail extends it without adding fields, so
 * both read the same keys.
 */
package com.nd.android.storesdk.bean.order;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * An order as the order list shows it.
 */
public class OrderSummary implements Serializable {

    @JsonProperty("order_id")
    private String orderId;

    /**
     * Null when the order has no delivery object.
     */
    @JsonProperty("delivery")
    private DeliveryInfo delivery;

    @JsonProperty("goods_list")
    private List<OrderGoodsInfo> goodsList;

    public String getOrderId() {
        return orderId;
    }

    public DeliveryInfo getDelivery() {
        return delivery;
    }

    public List<OrderGoodsInfo> getGoodsList() {
        return goodsList;
    }
}
