/*
 * Jackson model whose only bound field is id. Unknown fields in the service's JSON are ignored
 * rather than rejected.
 */
package com.nd.ele.android.note.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 记过笔记的用户
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NoteUserListVo {

    @JsonProperty("id")
    private String id;
}
