/*
 * Jackson model of one entry of a video's address list: the type and quality pair it belongs to,
 * and the addresses under it.
 */
package com.nd.hy.android.platform.course.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 视频文件地址：the addresses of one format and quality
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VideoFileUrl implements Serializable {
    @JsonProperty("type")
    private String type;
    @JsonProperty("quality")
    private Integer quality;
    /**
     * Null when the reply has no urls field; otherwise it may hold several addresses for the same
     * file.
     */
    @JsonProperty("urls")
    private List<String> urls;

    public String getType() {
        return type;
    }

    public Integer getQuality() {
        return quality;
    }

    public List<String> getUrls() {
        return urls;
    }
}
