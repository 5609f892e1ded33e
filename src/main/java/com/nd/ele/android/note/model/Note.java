/*
 * Jackson model of a note, returned by NoteApi's excerpt, add and update calls. Only the id is
 * bound.
 */
package com.nd.ele.android.note.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 一条笔记
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Note {

    @JsonProperty("id")
    private String id;
}
