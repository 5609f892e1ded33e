/*
 * Jackson model of one file entry of a video: its type string and its quality, which stays null
 * when the reply omits it.
 */
package com.nd.hy.android.platform.course.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 视频文件：its format and quality
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VideoFileItem implements Serializable {
    @JsonProperty("type")
    private String type;
    @JsonProperty("quality")
    private Integer quality;

    public String getType() {
        return type;
    }

    public Integer getQuality() {
        return quality;
    }
}
