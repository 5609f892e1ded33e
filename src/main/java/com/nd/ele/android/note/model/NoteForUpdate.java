/*
 * Body of NoteApi.updateNote, serialized as JSON with the single key content.
 */
package com.nd.ele.android.note.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 修改笔记：新的内容
 */
public class NoteForUpdate {

    @JsonProperty("content")
    private String content;
}
