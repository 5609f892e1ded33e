/*
 * Jackson fills this from one element of a goods list page. It has the same keys as the detail
 * bean but no sale strategy.
 */
package com.nd.android.storesdk.bean.goods;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.storesdk.bean.common.SkuInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A goods item as a goods list shows it.
 */
public class GoodsSummaryInfo implements Serializable {

    @JsonProperty("id")
    private String id;

    @JsonProperty("name")
    private String name;

    @JsonProperty("thumbnail")
    private String thumbnail;

    /**
     * SKU data in the same shape as on the detail page.
     */
    @JsonProperty("sku")
    private ArrayList<SkuInfo> sku;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public ArrayList<SkuInfo> getSku() {
        return sku;
    }
}
