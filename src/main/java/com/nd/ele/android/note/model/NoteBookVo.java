/*
 * Only the id is bound from JSON. Extra fields in the answer are dropped rather than failing the
 * parse.
 */
package com.nd.ele.android.note.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 笔记本
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NoteBookVo {

    @JsonProperty("id")
    private String id;
}
