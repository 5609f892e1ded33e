/*
 * Jackson fills this from one tag entry. The id is what getGoodsList takes as tagId.
 */
package com.nd.android.storesdk.bean.goods;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A tag (category tab) of the shop's goods.
 */
public class GoodsTagInfo implements Serializable {

    @JsonProperty("id")
    private String id;

    @JsonProperty("name")
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
