/*
 * Holds one bill row read from JSON, mapping snake_case keys onto camelCase fields that are read
 * back through snake-named getters.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One bill of the bill list.
 */
public class BIllNoDetailNoRowsItem {

    @JsonProperty("order_no")
    private String orderNo;

    @JsonProperty("week_str")
    private String weekStr;

    @JsonProperty("date_str")
    private String dateStr;

    @JsonProperty("pic")
    private String pic;

    /**
     * A primitive, so a missing is_income key leaves it false rather than null.
     */
    @JsonProperty("is_income")
    private boolean income;

    /**
     * The amount is kept as text exactly as sent; nothing here parses it.
     */
    @JsonProperty("amount")
    private String amount;

    @JsonProperty("body")
    private String body;

    @JsonProperty("channel")
    private String channel;

    public String getOrder_no() {
        return orderNo;
    }

    public String getWeek_str() {
        return weekStr;
    }

    public String getDate_str() {
        return dateStr;
    }

    public String getPic() {
        return pic;
    }

    public boolean is_income() {
        return income;
    }

    public String getAmount() {
        return amount;
    }

    public String getBody() {
        return body;
    }

    public String getChannel() {
        return channel;
    }
}
