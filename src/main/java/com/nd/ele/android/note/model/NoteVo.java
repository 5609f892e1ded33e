/*
 * Only the id is bound from JSON. The ignore-unknown setting lets fuller answers parse without
 * errors.
 */
package com.nd.ele.android.note.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 笔记（含作者与点赞信息）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NoteVo {

    @JsonProperty("id")
    private String id;
}
