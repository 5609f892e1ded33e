/*
 * Jackson binds only the id field. The ignore-unknown setting drops every other field in the
 * answer instead of failing the parse.
 */
package com.nd.ele.android.note.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 笔记本及其中的章节分组
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NoteBookAndChildrenVo {

    @JsonProperty("id")
    private String id;
}
