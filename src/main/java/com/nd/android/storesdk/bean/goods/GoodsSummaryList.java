/*
 * Jackson reads the items array of a goods list response into this.
 */
package com.nd.android.storesdk.bean.goods;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * One page of a goods list.
 */
public class GoodsSummaryList {

    @JsonProperty("items")
    private List<GoodsSummaryInfo> items;

    public List<GoodsSummaryInfo> getItems() {
        return items;
    }
}
