/*
 * Serializable Jackson model holding one string from the JSON key location.
 */
package com.nd.hy.android.sdp.qa.view.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 提问所在资源的位置（如课程的章节与时间点）
 */
public class BizData implements Serializable {

    @JsonProperty("location")
    private String location;

    public String getLocation() {
        return location;
    }
}
