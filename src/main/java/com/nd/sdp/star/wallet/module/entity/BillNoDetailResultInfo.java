/*
 * Holds one page of bill rows as a list and the filter kinds as an array; each stays null when its
 * key is missing.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A page of the user's bills, and the kinds of bill to filter by.
 */
public class BillNoDetailResultInfo {

    @JsonProperty("rows")
    private java.util.List<BIllNoDetailNoRowsItem> rows;

    @JsonProperty("types")
    private BillNoDetailTypeItemBean[] types;

    public java.util.List<BIllNoDetailNoRowsItem> getRows() {
        return rows;
    }

    public BillNoDetailTypeItemBean[] getTypes() {
        return types;
    }
}
