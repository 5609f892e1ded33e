/*
 * Jackson model of an interactive quiz's content. Unknown keys are ignored, so only "title" and
 * "location" are read, and either is null if it is missing.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 互动题（课件对象）的内容：标题与课件地址
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CourseWareObject {

    @JsonProperty("title")
    private String title;
    @JsonProperty("location")
    private String location;

    public String getTitle() {
        return title;
    }

    public String getLocation() {
        return location;
    }
}
