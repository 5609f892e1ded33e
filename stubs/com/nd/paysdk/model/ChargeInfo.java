package com.nd.paysdk.model;

/** Stand-in for the 99 pay center SDK (not served by any registry): the charge that a payment was made for: its pay parameters as the caller gave them. */
public class ChargeInfo {

    private final String payParams;

    public ChargeInfo(String payParams) {
        this.payParams = payParams;
    }

    public String getPayParams() {
        return payParams;
    }
}
