/*
 * Jackson fills both fields from order_no and pay_params; the pay parameters stay one unparsed
 * string, and either field is null when its key is absent.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A charge order placed: its number and the pay parameters (JSON text) that the payment component takes.
 */
public class WalletChargeOrderResultInfo {

    @JsonProperty("order_no")
    private String orderNo;

    @JsonProperty("pay_params")
    private String payParams;

    public String getOrder_no() {
        return orderNo;
    }

    public String getPay_params() {
        return payParams;
    }
}
