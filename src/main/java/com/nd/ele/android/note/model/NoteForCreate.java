/*
 * Request body for NoteApi.addNote, written as JSON under the keys target_id and content.
 */
package com.nd.ele.android.note.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 新建笔记：所属对象与内容
 */
public class NoteForCreate {

    @JsonProperty("target_id")
    private String targetId;
    @JsonProperty("content")
    private String content;
}
