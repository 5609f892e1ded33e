/*
 * Generic page returned by offset queries such as NoteApi.searchReportNote: a count plus a list of
 * T items, with unknown fields ignored.
 */
package com.nd.ele.android.note.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 分页结果（按偏移）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PagerResult<T> {

    @JsonProperty("count")
    private int count;
    @JsonProperty("items")
    private List<T> items;
}
