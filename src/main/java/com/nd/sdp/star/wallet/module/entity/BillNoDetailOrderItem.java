/*
 * Wraps the list of detail lines read from the details key; the list is null when that key is
 * missing.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A bill's detail, line by line.
 */
public class BillNoDetailOrderItem {

    @JsonProperty("details")
    private java.util.List<BillNoDetailOrderItemDetails> details;

    public java.util.List<BillNoDetailOrderItemDetails> getDetails() {
        return details;
    }
}
