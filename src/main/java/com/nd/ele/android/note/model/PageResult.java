/*
 * Generic JSON page holding a list of T items and a total. Unknown fields are skipped.
 */
package com.nd.ele.android.note.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 分页结果（按页码）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PageResult<T> {

    /**
     * Count across all pages, not the size of items. It stays 0 when the key is absent, because it
     * is a primitive int.
     */
    @JsonProperty("total")
    private int total;
    @JsonProperty("items")
    private List<T> items;

    public int getTotal() {
        return total;
    }
}
