/*
 * A page of the user's answers: "total" holds the overall count and "items" the answers on this
 * page, left null when the key is absent.
 */
package com.nd.hy.android.sdp.qa.view.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 我的回答列表
 */
public class MyAnswerList {

    @JsonProperty("total")
    private int total;
    @JsonProperty("items")
    private List<MyAnswerItem> items;

    public int getTotal() {
        return total;
    }

    public List<MyAnswerItem> getItems() {
        return items;
    }
}
