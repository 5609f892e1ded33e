/*
 * Generic Jackson page model. total counts all results, so it can be larger than the number of
 * items on this page.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 分页结果：总数与本页各项
 */
public class PagerContainer<T> {

    @JsonProperty("total")
    private int total;
    @JsonProperty("items")
    private List<T> items;

    public int getTotal() {
        return total;
    }

    public List<T> getItems() {
        return items;
    }
}
