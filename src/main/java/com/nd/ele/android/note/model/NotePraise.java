/*
 * Result of NoteApi.doPraise and cancelPraise. Only the id is bound, and other JSON fields are
 * skipped.
 */
package com.nd.ele.android.note.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 点赞结果
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NotePraise {

    @JsonProperty("id")
    private String id;
}
