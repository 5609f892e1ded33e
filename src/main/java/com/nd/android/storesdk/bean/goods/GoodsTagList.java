/*
 * Jackson reads the items array of the tags response into this.
 */
package com.nd.android.storesdk.bean.goods;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The shop's tags as the server lists them.
 */
public class GoodsTagList {

    @JsonProperty("items")
    private List<GoodsTagInfo> items;

    public List<GoodsTagInfo> getItems() {
        return items;
    }
}
