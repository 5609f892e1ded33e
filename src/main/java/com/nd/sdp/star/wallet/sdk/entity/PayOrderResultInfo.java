/*
 * Jackson fills result; a missing key leaves the primitive false, the same as not paid.
 */
package com.nd.sdp.star.wallet.sdk.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Whether the wallet paid the order.
 */
public class PayOrderResultInfo {

    @JsonProperty("result")
    private boolean result;

    public boolean isResult() {
        return result;
    }
}
