/*
 * Parsed by Jackson from a goods item's sku array. It is shared by the list and detail beans, and
 * read-only once filled.
 */
package com.nd.android.storesdk.bean.common;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A stock keeping unit of a goods item: its prices, stock and attribute values.
 */
public class SkuInfo implements Serializable {

    @JsonProperty("id")
    private String id;

    /**
     * One entry per currency; the list is null if the key is absent from the JSON.
     */
    @JsonProperty("price")
    private ArrayList<PriceInfo> price;

    /**
     * Units in stock; 0 when the key is absent, since the field is a primitive.
     */
    @JsonProperty("inventory")
    private int inventory;

    /**
     * One entry per attribute catalog, such as colour or size.
     */
    @JsonProperty("attributes")
    private ArrayList<AttributeInfo> attributes;

    @JsonProperty("description")
    private String description;

    /** The dentry ids of the SKU's pictures, comma separated. */
    @JsonProperty("img_ids")
    private String imgIds;

    public String getId() {
        return id;
    }

    public ArrayList<PriceInfo> getPrice() {
        return price;
    }

    public int getInventory() {
        return inventory;
    }

    public ArrayList<AttributeInfo> getAttributes() {
        return attributes;
    }

    public String getDescription() {
        return description;
    }

    public String getImgIds() {
        return imgIds;
    }
}
