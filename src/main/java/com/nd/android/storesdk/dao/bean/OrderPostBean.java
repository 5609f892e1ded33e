/*
 * One element of OrderPostParam.items, serialized by Jackson to goods_id, sku_id and quantity.
 */
package com.nd.android.storesdk.dao.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One line of a new order: the goods item, its SKU and how many.
 */
public class OrderPostBean implements Serializable {

    @JsonProperty("goods_id")
    private String goodsId;

    @JsonProperty("sku_id")
    private String skuId;

    @JsonProperty("quantity")
    private int quantity;

    /**
     * The only way to set the fields; with no setters, an instance is fixed after construction.
     */
    public OrderPostBean(String goodsId, String skuId, int quantity) {
        this.goodsId = goodsId;
        this.skuId = skuId;
        this.quantity = quantity;
    }
}
