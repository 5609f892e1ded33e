/*
 * Jackson model whose only bound field is id. Other fields in the JSON answer are ignored.
 */
package com.nd.ele.android.note.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 当前用户的显示信息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UcUserDisplayFacade {

    @JsonProperty("id")
    private String id;
}
