/*
 * Jackson fills this from one entry of an order's goods_list.
 */
package com.nd.android.storesdk.bean.order;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A goods item of an order.
 */
public class OrderGoodsInfo implements Serializable {

    @JsonProperty("thumbnail")
    private String thumbnail;

    public String getThumbnail() {
        return thumbnail;
    }
}
