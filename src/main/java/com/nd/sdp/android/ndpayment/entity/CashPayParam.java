/*
 * Jackson binding for the pay-center answer stored in an order's pay_params; the cash channels
 * parse it and pass it to doPay.
 */
package com.nd.sdp.android.ndpayment.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The pay parameters of an order paid in cash through the pay center: error_code "0" and the pay
 * center's parameters, or the error's message.
 */
public class CashPayParam {

    @JsonProperty("error_code")
    private String errorCode;

    @JsonProperty("msg")
    private String msg;

    /**
     * Stays null when the answer has no data field.
     */
    @JsonProperty("data")
    private PayData data;

    public String getErrorCode() {
        return errorCode;
    }

    public String getMsg() {
        return msg;
    }

    public PayData getData() {
        return data;
    }

    public static class PayData {

        /**
         * Kept as raw text and not parsed here.
         */
        @JsonProperty("pay_params")
        private String payParams;

        public String getPayParams() {
            return payParams;
        }
    }
}
