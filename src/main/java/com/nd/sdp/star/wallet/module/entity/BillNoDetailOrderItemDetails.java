/*
 * Holds one detail line from JSON. Its type decides how detail_data is read, so detail_data stays
 * a raw string and nothing in this class parses it.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A line of a bill's detail: type "1" a title and its value, type "2" progress steps (a JSON array).
 */
public class BillNoDetailOrderItemDetails {

    @JsonProperty("type")
    private String type;

    @JsonProperty("title")
    private String title;

    @JsonProperty("detail_data")
    private String detailData;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDetail_data() {
        return detailData;
    }
}
